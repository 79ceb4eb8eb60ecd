/*
 * Load callback for a share in progress, and each of its three callbacks dismisses the host's
 * loading dialog. The error callback, despite carrying login info, calls shareTo with the stored
 * path and type. Success only shows the returned string as a toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.nums.ShareByType;

class ShareCallback implements LoadCallback {
    final ShareDialog host;
    final String imagePath;
    final ShareByType shareType;

    ShareCallback(ShareDialog host, String imagePath, ShareByType shareType) {
        this.host = host;
        this.imagePath = imagePath;
        this.shareType = shareType;
    }

    @Override
    public void onLoadStarted() {
        host.loadingDialog.dismiss();
    }

    @Override
    public void onLoadError(ThirdPartyLogin.LoginUserInfo data) {
        host.shareTo(imagePath, shareType);
        host.loadingDialog.dismiss();
    }

    @Override
    public void onLoadSucceeded(String url) {
        ToastUtils.show(host.context, url);
        host.loadingDialog.dismiss();
    }
}
