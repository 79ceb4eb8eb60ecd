/*
 * Runs on the UI thread when QQ reports success. It calls the ShareCallback's onSuccess, or shows
 * the share_success string as a toast when there is no callback. In both cases it then tells the
 * global shareListener that the QQ share finished.
 */
package unnamed;

import android.app.Activity;

import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

class QQSuccessTask implements Runnable {
    final QQUiListener listener;

    QQSuccessTask(QQUiListener qQUiListener) {
        this.listener = qQUiListener;
    }

    @Override
    public void run() {
        if (this.listener.runnable.qqShare.callback != null) {
            this.listener.runnable.qqShare.callback.onSuccess();
        } else {
            MessageUtil.showToast((Activity)this.listener.runnable.qqShare.context, StringResourceUtil.getString2(this.listener.runnable.qqShare.context, com.prilatia.up.R.string.share_success));
        }

        if (ShareBusiness.shareListener != null)
            ShareBusiness.shareListener.onShareFinished(ShareByType.QQ);
    }
}
