/*
 * Runs on the UI thread when QQ reports a share error. It passes the UiError message to the
 * ShareCallback's onError, or shows the share_failed string as a toast when there is no callback.
 * In both cases it then tells the global shareListener that the QQ share finished.
 */
package unnamed;

import android.app.Activity;

import com.tencent.tauth.UiError;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

class QQErrorTask implements Runnable {
	final UiError error;
	final QQUiListener listener;

	QQErrorTask(QQUiListener qQUiListener, UiError uiError) {
    	this.listener = qQUiListener;this.error = uiError;
    }

	@Override
	public void run() {
    	if (this.listener.runnable.qqShare.callback != null) {
       		this.listener.runnable.qqShare.callback.onError(this.error.errorMessage);
    	} else {
       		MessageUtil.showToast((Activity)this.listener.runnable.qqShare.context, StringResourceUtil.getString2(this.listener.runnable.qqShare.context, com.prilatia.up.R.string.share_failed));
    	}
    	if (ShareBusiness.shareListener != null)
       		ShareBusiness.shareListener.onShareFinished(ShareByType.QQ);
    }
}
