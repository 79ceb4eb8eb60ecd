/*
 * Runs after each share in ShareActivity. When snId is set it posts a praise request. It then
 * removes the finished type from goShare and either starts the next queued share or finishes the
 * activity.
 */
package unnamed;

import android.text.TextUtils;

import com.prilatia.up.activity.other.ShareActivity;
import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

public class ShareFinishListener implements ShareBusiness.ShareResultListener {
    final ShareActivity activity;

    private void shareNextOrFinish(final ShareByType shareByType) {
        this.activity.sendBtn.setEnabled(true);
        // remove(Integer) removes by value, not by index, and reports whether that type was
        // queued.
        final boolean booleanValue = this.activity.goShare.remove(Integer.valueOf(shareByType.getType()));
        // When WEIXIN_HAOYOU was not queued, WEIXIN_PENGYOUQUAN is removed instead.
        if (shareByType == ShareByType.WEIXIN_HAOYOU && !booleanValue) {
            this.activity.goShare.remove(Integer.valueOf(ShareByType.WEIXIN_PENGYOUQUAN.getType()));
        }
        if (this.activity.goShare == null || this.activity.goShare.size() <= 0) {
            this.activity.finish();
            return;
        }
        // Shares continue in queue order from the head of goShare.
        this.activity.shareImage(this.activity.goShare.get(0).intValue());
    }

    @Override
    public void onShareResult(final ShareByType shareByType) {
        if (!TextUtils.isEmpty(this.activity.snId)) {
            new PraiseRequest().postPraise(this.activity, 1, this.activity.mUserId, new StringBuilder(String.valueOf(System.currentTimeMillis())).toString(), "1", this.activity.snId, new ShareRequestCallback(this));
        }
        this.shareNextOrFinish(shareByType);
    }

    public ShareFinishListener(ShareActivity shareActivity) {
        activity = shareActivity;
    }
}
