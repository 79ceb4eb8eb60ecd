/*
 * Receives Tencent share results and moves each one onto the UI thread through the Activity
 * context, wrapped in the cancel, success or error task. The onComplete argument is not passed on.
 */
package unnamed;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQUiListener implements IUiListener {
    final QQShareRunnable runnable;

    QQUiListener(QQShareRunnable qQShareRunnable) {
        this.runnable = qQShareRunnable;
    }

    @Override
    public void onCancel() {
        ((Activity)this.runnable.qqShare.context).runOnUiThread(new QQCancelTask(this));
    }

    @Override
    public void onComplete(Object arg0) {
        ((Activity)this.runnable.qqShare.context).runOnUiThread(new QQSuccessTask(this));
    }

    @Override
    public void onError(UiError ui) {
        ((Activity)this.runnable.qqShare.context).runOnUiThread(new QQErrorTask(this, ui));
    }
}
