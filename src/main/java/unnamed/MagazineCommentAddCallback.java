/*
 * Reacts to the result of posting a comment on the magazine screen. On success it closes the
 * loading dialog, puts the new comment at the top of the list and scrolls so the comment sits near
 * the bottom of the screen. It then raises the comment count and the review or secret-review total
 * chosen by the type, broadcasts the new count and rebuilds the summary line. On error it only
 * closes the dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.domain.CommendContentDAO;

import java.text.MessageFormat;

public class MagazineCommentAddCallback implements CommentRequest.CommentListener {
    final MagazineActivity activity;

    public MagazineCommentAddCallback(MagazineActivity magazineActivity) {
        this.activity = magazineActivity;
    }

    @Override
    public void onSuccess(CommendContentDAO commendContentDAO, String type) {
        // The dialog may not exist, so it is dismissed only when set. The same check guards
        // onError.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        // A null comment still dismisses the dialog but changes no list, count or text.
        if (commendContentDAO != null) {
            // The comment is inserted at index 0, so the newest comment comes first and the
            // adapter must be told before rows are measured.
            this.activity.mCommendContentDAOs.add(0, commendContentDAO);
            this.activity.mCommentAdapter.notifyDataSetChanged();
            // A fresh row is built just to measure its height: row 1 when the list has more than
            // one comment, otherwise row 0.
            View view = this.activity.mCommendContentDAOs.size() > 1 ? this.activity.magazine_comment_list.getAdapter().getView(1, null, this.activity.magazine_comment_list) : this.activity.magazine_comment_list.getAdapter().getView(0, null, this.activity.magazine_comment_list);
            // measure(0, 0) passes UNSPECIFIED specs, giving the row's natural height. Example for
            // the offset below: screen 1920, row 200, divider 2 and density 2 give 1920 - 202 -
            // (100.5 * 3 / 2) = 1567.25, truncated to 1567.
            view.measure(0, 0);
            // Scroll so the new comment sits above one and a half bar heights (50dp) from the screen bottom
            this.activity.magazine_comment_list.setSelectionFromTop(1, (int) (((float) (CommonUtils.getScreenHeight(this.activity) - (view.getMeasuredHeight() + this.activity.magazine_comment_list.getDividerHeight()))) - ((((UPApplication.getInstance().density * 50.0f) + 0.5f) * 3.0f) / 2.0f)));
            this.activity.mViewMagazineInfoData.getPraise_count();
            String review_total = this.activity.mViewMagazineInfoData.getReview_total();
            String secret_review_total = this.activity.mViewMagazineInfoData.getSecret_review_total();
            // comment_count must hold an integer string, or parseInt throws. It is raised for
            // every comment type.
            int comment_count1 = Integer.parseInt(this.activity.mViewMagazineInfoData.getComment_count()) + 1;
            this.activity.mViewMagazineInfoData.setComment_count(String.valueOf(comment_count1));
            // Type "1" raises the secret review total and "0" raises the review total. Any other
            // type changes only comment_count and sends no broadcast.
            if ("1".equals(type)) {
                // An empty stored count becomes 1; a non-empty, non-numeric value throws.
                int secret_review_total1 = !StringUtils.isEmpty(secret_review_total) ? Integer.parseInt(secret_review_total) + 1 : 1;
                this.activity.mViewMagazineInfoData.setSecret_review_total(String.valueOf(secret_review_total1));
                Intent intent = new Intent();
                intent.setAction(Constants.DO_PRAISES_ACTION);
                intent.putExtra("workId", this.activity.mViewMagazineInfoData.getSpot_news_id());
                // The praiseCount extra carries the new comment_count, not a praise total.
                intent.putExtra("praiseCount", String.valueOf(comment_count1));
                intent.putExtra("type", Constants.TYPE_COMMENT_ADD);
                intent.putExtra("isSecrent", "1");
                this.activity.sendBroadcast(intent);
            } else if ("0".equals(type)) {
                int review_total1 = !StringUtils.isEmpty(review_total) ? Integer.parseInt(review_total) + 1 : 1;
                this.activity.mViewMagazineInfoData.setReview_total(String.valueOf(review_total1));
                Intent intent2 = new Intent();
                intent2.setAction(Constants.DO_PRAISES_ACTION);
                intent2.putExtra("workId", this.activity.mViewMagazineInfoData.getSpot_news_id());
                intent2.putExtra("praiseCount", String.valueOf(comment_count1));
                intent2.putExtra("type", Constants.TYPE_COMMENT_ADD);
                intent2.putExtra("isSecrent", "0");
                this.activity.sendBroadcast(intent2);
            }
            // The summary is rebuilt from the model after the increments: {0} is the praise count,
            // {1} the review total and {2} the secret review total.
            this.activity.mInfoDesc.setText(MessageFormat.format("{0}\u4e2a\u559c\u6b22/{1}\u4e2a\u8bc4\u8bba/{2}\u4e2a\u79c1\u5bc6", new Object[]{this.activity.mViewMagazineInfoData.getPraise_count(), this.activity.mViewMagazineInfoData.getReview_total(), this.activity.mViewMagazineInfoData.getSecret_review_total()}));
        }
    }

    @Override
    public void onError() {
        // On error the comment list and all counts are left untouched.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
