package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * Sina login result for the new-friends screen: the user data coming back sends the binding
 * request, type "2" for Sina.
 */
public class LoginListener implements LoadCallback {
	final NewFriendsActivity activity;

	public LoginListener(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStarted() {

	}

	@Override
	public void onLoadError(ThirdPartyLogin.LoginUserInfo userInfo) {
		activity.requestBindingsns(userInfo.getSnsId(), "2", userInfo.isSinaVerified());
	}

	@Override
	public void onLoadSucceeded(String text) {
		ToastUtils.show(activity, text);
	}
}
