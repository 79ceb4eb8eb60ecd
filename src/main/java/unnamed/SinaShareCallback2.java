/*
 * Callback for a SINA share load. On error, success or start it dismisses the fragment's loading
 * dialog and reports ShareByType.SINA to the listener, so the listener is called in all three
 * cases.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.fragment.UperFragment;
import com.prilatia.up.nums.ShareByType;

public class SinaShareCallback2 implements LoadCallback {

	final UperFragment fragment;
	final ShareBusiness.ShareResultListener listener;

	public SinaShareCallback2(UperFragment uperFragmentV4,
			ShareBusiness.ShareResultListener shareResultListener) {
		super();
		this.fragment = uperFragmentV4;
		this.listener = shareResultListener;
	}

	@Override
	public void onLoadError(ThirdPartyLogin.LoginUserInfo _info) {
		UperFragment.getLoadingDialog(fragment).dismiss();
		// With a null listener the report is skipped.
		if (listener != null) {
			listener.onShareResult(ShareByType.SINA);
		}
	}

	@Override
	public void onLoadSucceeded(String _msg) {
		// Only the success callback also shows the message it received.
		ToastUtils.show(fragment.getActivity(), _msg);
		UperFragment.getLoadingDialog(fragment).dismiss();
		if (listener != null) {
			listener.onShareResult(ShareByType.SINA);
		}
	}

	@Override
	public void onLoadStarted() {
		UperFragment.getLoadingDialog(fragment).dismiss();
		if (listener != null) {
			listener.onShareResult(ShareByType.SINA);
		}
	}
}
