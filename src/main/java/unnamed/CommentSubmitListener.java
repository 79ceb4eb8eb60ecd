/*
 * Applies a newly posted comment to PersonalActionActivity. It closes the dialog, puts the comment
 * at the top of showLists, scrolls to it and raises the counts stored in mDao. The counts line and
 * comment button are redrawn from mDao. A DO_PRAISES_ACTION broadcast with type GROUP_3 carries
 * the new overall count to other screens. On error the dialog is closed and the counts line is
 * redrawn unchanged.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.CommendContentDAO;

public class CommentSubmitListener implements CommentRequest.CommentListener {
    final PersonalActionActivity activity;

    public CommentSubmitListener(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommendContentDAO commendContentDAO, String isSecrent) {
        if ((activity.actionDialog != null)) {
            activity.actionDialog.dismiss();
        }
        // Index 0 makes the new comment the first data row, which the setSelection below scrolls
        // to.
        activity.showLists.add(0, commendContentDAO);
        activity.mAdapter.notifyDataSetChanged();
        View view = null;
        if (activity.showLists.size() > 1) {
            view = activity.mListView.getAdapter().getView(1, null, activity.mListView);
        } else {
            view = activity.mListView.getAdapter().getView(0, null, activity.mListView);
        }
        view.measure(0, 0);
        int childHegiht = view.getMeasuredHeight() + activity.mListView.getDividerHeight();
        float density = UPApplication.getInstance().density;
        float inputHeight = (50 * density + 0.5f);
        int top = (int) (CommonUtils.getScreenHeight(activity) - childHegiht - 3 * (inputHeight / 2));
        if (activity.showLists.size() > 0) {
            // Header views come before data rows in the ListView, so the header count is the
            // position of showLists item 0.
            activity.mListView.setSelection(activity.mListView.getHeaderViewsCount());
        }
        String praiseCount = activity.mDao.getPraise_count();
        String reviewTotal = activity.mDao.getReview_total();
        String secretReviewTotal = activity.mDao.getSecret_review_total();
        // The comment count rises by one for both kinds before the branch on isSecrent; for
        // example "4" becomes 5.
        int commentCount = Integer.parseInt(activity.mDao.getComment_count()) + 1;
        activity.mDao.setComment_count(commentCount + "");
        activity.updateCommndIB(activity.holder.itemHolder, activity.mDao.getComment_count());
        // Both start at 1, so an empty stored total counts as zero plus this comment. A review
        // total of "" gives 1, and "7" gives 8.
        int secretTotal = 1;
        int reviewTotalInt = 1;
        if ("1".equals(isSecrent)) {
            // An empty secret total becomes 1 here.
            if (!StringUtils.isEmpty(secretReviewTotal)) {
                secretTotal = Integer.parseInt(secretReviewTotal) + 1;
            }
            activity.holder.itemHolder.commendText.setText(praiseCount + "个喜欢/" + reviewTotal + "条评论/" + secretTotal
                    + "条秘密");
            activity.mDao.setSecret_review_total(secretTotal + "");

            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", activity.mDao.getSpot_news_id());
            intent.putExtra("praiseCount", commentCount + "");
            intent.putExtra("type", Constants.GROUP_3);
            intent.putExtra("isSecrent", isSecrent);
            activity.sendBroadcast(intent);
        } else if ("0".equals(isSecrent)) {
            if (!StringUtils.isEmpty(reviewTotal)) {
                reviewTotalInt = Integer.parseInt(reviewTotal) + 1;
            }
            // The secret total is shown as stored, since only the public total changed.
            activity.holder.itemHolder.commendText.setText(praiseCount + "个喜欢/" + reviewTotalInt + "条评论/" + secretReviewTotal
                    + "条秘密");
            activity.mDao.setReview_total(reviewTotalInt + "");

            //保存评论数
            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", activity.mDao.getSpot_news_id());
            intent.putExtra("praiseCount", commentCount + "");
            intent.putExtra("type", Constants.GROUP_3);
            // Sends the literal "0", which equals isSecrent in this branch.
            intent.putExtra("isSecrent", "0");
            activity.sendBroadcast(intent);
        }

    }

    @Override
    public void onError() {
        if ((activity.actionDialog != null)) {
            activity.actionDialog.dismiss();
        }
        // On error the counts line shows the counts mDao holds.
        activity.holder.itemHolder.commendText.setText(activity.mDao.getPraise_count() + "个喜欢/"
                + activity.mDao.getReview_total() + "条评论/" + activity.mDao.getSecret_review_total() + "条秘密");
    }
}
