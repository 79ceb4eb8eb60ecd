/*
 * Routes a load result to the recommend activity. The error callback carries the user info and
 * calls requestBindingsns with the user's sns id, the fixed type string "2", the verified flag and
 * the nick name. Success only shows the given string as a toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.HaoYouRecommendActivity;

public class BindingCallback implements LoadCallback {
    final HaoYouRecommendActivity activity;

    public BindingCallback(HaoYouRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadError(ThirdPartyLogin.LoginUserInfo user) {

        activity.requestBindingsns(user.getSnsId(), String.valueOf(String.valueOf(2)), user.isSinaVerified(), user.getNickName());

    }

    @Override
    public void onLoadSucceeded(String url) {
        ToastUtils.show(activity, url);
    }
}
