/*
 * Applies a successful comment deletion to the magazine screen. The comment count and the review
 * or secret-review total chosen by the type each drop by one, and a DO_PRAISES_ACTION broadcast
 * carries the new count. The comment at the given index then leaves the list, and the summary line
 * and adapter are refreshed. A failure shows a toast and a cancel does nothing.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.MagazineActivity;

import java.text.MessageFormat;

public class MagazineCommentDeleteCallback implements ReviewDeleter.DeleteCallback {
    final MagazineActivity activity;

    public MagazineCommentDeleteCallback(MagazineActivity magazineActivity) {
        this.activity = magazineActivity;
    }

    @Override
    public void onResult(String type, int index) {
        this.activity.mViewMagazineInfoData.getPraise_count();
        String review_total = this.activity.mViewMagazineInfoData.getReview_total();
        String secret_review_total = this.activity.mViewMagazineInfoData.getSecret_review_total();
        // comment_count must parse as an integer. It drops by one for every type, including types
        // that send no broadcast.
        int comment_count1 = Integer.parseInt(this.activity.mViewMagazineInfoData.getComment_count()) - 1;
        this.activity.mViewMagazineInfoData.setComment_count(String.valueOf(comment_count1));
        if ("1".equals(type)) {
            // Unlike the add path, an empty total is not treated as zero here. The stored value
            // must parse as an integer, or parseInt throws before anything else changes.
            this.activity.mViewMagazineInfoData.setSecret_review_total(String.valueOf(Integer.parseInt(secret_review_total) - 1));
            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", this.activity.mViewMagazineInfoData.getSpot_news_id());
            intent.putExtra("praiseCount", String.valueOf(comment_count1));
            intent.putExtra("type", Constants.TYPE_COMMENT_DELETE);
            intent.putExtra("isSecrent", "1");
            this.activity.sendBroadcast(intent);
        } else if ("0".equals(type)) {
            this.activity.mViewMagazineInfoData.setReview_total(String.valueOf(Integer.parseInt(review_total) - 1));
            Intent intent2 = new Intent();
            intent2.setAction(Constants.DO_PRAISES_ACTION);
            intent2.putExtra("workId", this.activity.mViewMagazineInfoData.getSpot_news_id());
            intent2.putExtra("praiseCount", String.valueOf(comment_count1));
            intent2.putExtra("type", Constants.TYPE_COMMENT_DELETE);
            intent2.putExtra("isSecrent", "0");
            this.activity.sendBroadcast(intent2);
        }
        // The removal happens after the counts change, so index must be a valid position in the
        // list, or remove throws after the counts were already lowered.
        this.activity.mCommendContentDAOs.remove(index);
        this.activity.mInfoDesc.setText(MessageFormat.format("{0}\u4e2a\u559c\u6b22/{1}\u4e2a\u8bc4\u8bba/{2}\u4e2a\u79c1\u5bc6", new Object[]{this.activity.mViewMagazineInfoData.getPraise_count(), this.activity.mViewMagazineInfoData.getReview_total(), this.activity.mViewMagazineInfoData.getSecret_review_total()}));
        // The adapter is notified last, once both the list and the summary reflect the deletion.
        this.activity.mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        // On failure the counts and the list stay as they were.
        ToastUtils.show(this.activity, "\u5220\u9664\u5931\u8d25");
    }

    @Override
    public void onCancel() {
    }
}
