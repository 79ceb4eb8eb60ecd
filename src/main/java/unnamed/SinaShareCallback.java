/*
 * Load callback for the ShareByType.SINA share in ShareActivity. Whether loading starts, fails or
 * succeeds, it dismisses the activity's dialog and reports SINA to the share result listener.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.ShareActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

public class SinaShareCallback implements LoadCallback {
    final ShareActivity activity;
    final ShareBusiness.ShareResultListener shareResultListener;

    @Override
    public void onLoadError(final ThirdPartyLogin.LoginUserInfo loginUserInfo) {
        // A null listener is skipped, so only the dialog is closed.
        if (this.shareResultListener != null) {
            this.shareResultListener.onShareResult(ShareByType.SINA);
        }
        this.activity.dialog.dismiss();
    }

    @Override
    public void onLoadStarted() {
        // Here the dialog closes before the listener runs, the reverse of onLoadError.
        this.activity.dialog.dismiss();
        if (this.shareResultListener != null) {
            this.shareResultListener.onShareResult(ShareByType.SINA);
        }
    }

    @Override
    public void onLoadSucceeded(final String text) {
        // Only success shows a toast, using the text it receives.
        ToastUtils.show(this.activity, text);
        this.activity.dialog.dismiss();
        if (this.shareResultListener != null) {
            this.shareResultListener.onShareResult(ShareByType.SINA);
        }
    }
    public SinaShareCallback(ShareActivity activity, ShareBusiness.ShareResultListener shareResultListener){
        this.activity = activity;
        this.shareResultListener = shareResultListener;
    }
}
