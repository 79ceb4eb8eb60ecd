/*
 * Runs on the UI thread when QQ reports a cancelled share, reaching the QQShare through the
 * listener and runnable chain. It calls the ShareCallback's onCancel, or shows the share_cancel
 * string as a toast when there is no callback. In both cases it then tells the global
 * shareListener that the QQ share finished.
 */
package unnamed;

import android.app.Activity;

import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

class QQCancelTask implements Runnable {
    final QQUiListener listener;

    QQCancelTask(QQUiListener qQUiListener) {
        this.listener = qQUiListener;
    }

    @Override
    public void run() {
        if (this.listener.runnable.qqShare.callback != null) {
            this.listener.runnable.qqShare.callback.onCancel();
        } else {
            MessageUtil.showToast((Activity)this.listener.runnable.qqShare.context, StringResourceUtil.getString2(this.listener.runnable.qqShare.context, com.prilatia.up.R.string.share_cancel));
        }

        if (ShareBusiness.shareListener != null)
            ShareBusiness.shareListener.onShareFinished(ShareByType.QQ);
    }
}
