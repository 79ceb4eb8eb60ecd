/*
 * When ShareBusiness reports a finished share, sends a PraiseRequest for the owner's post with the
 * owner's userId, the current milliseconds as text, and fixed values 1 and "1". Posts with an
 * empty id are skipped.
 */
package unnamed;

import android.text.TextUtils;

import com.prilatia.up.business.ShareBusiness;
import com.prilatia.up.nums.ShareByType;

class ShareReporter implements ShareBusiness.ShareResultListener {
    final SharePopup owner;
    ShareReporter(SharePopup owner) {
        this.owner = owner;
    }
    @Override
    public void onShareResult(ShareByType shareByType) {
        if (!TextUtils.isEmpty(owner.post.getSpot_news_id())) {
            PraiseRequest praiseRequest = new PraiseRequest();
            praiseRequest.postPraise(owner.context, Integer.valueOf(1), owner.userId, "" + System.currentTimeMillis(), "1", owner.post.getSpot_news_id(), new ShareReportCallback(this));
        }
    }
}
