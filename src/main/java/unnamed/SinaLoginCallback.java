package unnamed;

import android.app.Dialog;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.fragment.UpAttentionFragment;
import com.prilatia.up.nums.ShareByType;

/**
 * Sina login before a video share of the attention list. Every outcome closes the login dialog.
 * With the user data back the session is valid and the Sina share runs again; a cancel or an
 * error reports SINA, so the share chain moves on.
 */
public class SinaLoginCallback implements LoadCallback {
	final UpAttentionFragment fragment;
	final ShareResultCallback callback;

	public SinaLoginCallback(UpAttentionFragment fragment, ShareResultCallback callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	private void dismissDialog() {
		Dialog dialog = UpAttentionFragment.getProgressDialog(fragment);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onLoadStarted() {
		dismissDialog();
		callback.onShareResult(ShareByType.SINA);
	}

	@Override
	public void onLoadError(ThirdPartyLogin.LoginUserInfo userInfo) {
		dismissDialog();
		fragment.share(AppConstants.SHARE_TYPE_VIDEO, callback.business,
				ShareByType.SINA.getType(), callback.attention);
	}

	@Override
	public void onLoadSucceeded(String text) {
		ToastUtils.show(fragment.getActivity(), text);
		dismissDialog();
		callback.onShareResult(ShareByType.SINA);
	}
}
