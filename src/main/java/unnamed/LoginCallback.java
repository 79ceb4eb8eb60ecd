/*
 * Handles the Sina login begun by ensureLogin, keeping the content type and target so the
 * interrupted share can be run again. Every callback dismisses the owner's loadingDialog.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.nums.ShareByType;

class LoginCallback implements LoadCallback {
    final SharePopup owner;
    final String snType;
    final ShareByType shareType;
    LoginCallback(SharePopup owner, String snType, ShareByType shareType) {
        this.owner = owner;
        this.snType = snType;
        this.shareType = shareType;
    }
    @Override
    public void onLoadStarted() {
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onLoadError(ThirdPartyLogin.LoginUserInfo userInfo) {
        // Only this callback resumes the share, calling shareTo with the stored values.
        owner.shareTo(snType, shareType);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onLoadSucceeded(String result) {
        ToastUtils.show(owner.context, result);
        owner.loadingDialog.dismiss();
    }
}
