/*
 * LoadCallback used by RecommendActivity around a share. Each of its three callbacks dismisses the
 * activity's progress dialog. onLoadError also dispatches the content and share type captured at
 * construction through dispathShare, and onLoadSucceeded toasts the uid string.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.RecommendActivity;
import com.prilatia.up.nums.ShareByType;

public class ShareDispatchCallback implements LoadCallback {
    final RecommendActivity activity;
    final String shareContent;
    final ShareByType shareType;

	public ShareDispatchCallback(RecommendActivity activity, String content, ShareByType type) {
		this.activity = activity;
		this.shareContent = content;
		this.shareType = type;
	}

	@Override
	public void onLoadError(ThirdPartyLogin.LoginUserInfo info) {
		// The share is dispatched before the progress dialog is dismissed, using the content and
		// type fixed when this callback was created.
		activity.dispathShare(shareContent, shareType);
		activity.dialog.dismiss();
	}

	@Override
	public void onLoadSucceeded(String uid) {
		ToastUtils.show(activity, uid);
		activity.dialog.dismiss();
	}

	@Override
	public void onLoadStarted() {
		activity.dialog.dismiss();
	}
	


}
