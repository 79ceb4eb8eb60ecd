/*
 * Finishes a comment delete for PersonalActionActivity. On a result it lowers the counts stored in
 * mDao, redraws the counts line and broadcasts the new total with type GROUP_4. It then removes
 * the row from showLists. Cancel and failure only close the loading dialog, and cancel also shows
 * a toast.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class CommentDeleteListener implements ReviewDeleter.DeleteCallback {
    final PersonalActionActivity activity;

    public CommentDeleteListener(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String isSecrent, int position) {
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();

        String praiseCount = activity.mDao.getPraise_count();
        String reviewTotal = activity.mDao.getReview_total();
        String secretReviewTotal = activity.mDao.getSecret_review_total();
        // The comment count drops by one whatever isSecrent is; for example "3" becomes 2 and is
        // stored back as the string "2".
        int commentCount = Integer.parseInt(activity.mDao.getComment_count()) - 1;
        activity.mDao.setComment_count(commentCount + "");
        // Only "1" (secret) or "0" (public) lowers a sub-total and sends a broadcast. Any other
        // value only updates the overall count and the list.
        if ("1".equals(isSecrent)) {
            int secretTotal = Integer.parseInt(secretReviewTotal) - 1;
            activity.holder.itemHolder.commendText.setText(praiseCount + "个喜欢/" + reviewTotal + "条评论/" + secretTotal
                    + "条秘密");
            activity.mDao.setSecret_review_total(secretTotal + "");
            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", activity.mDao.getSpot_news_id());
            // The extra named praiseCount carries the new overall comment count, not a like count.
            intent.putExtra("praiseCount", commentCount + "");
            intent.putExtra("type", Constants.GROUP_4);
            intent.putExtra("isSecrent", isSecrent);
            activity.sendBroadcast(intent);
        } else if ("0".equals(isSecrent)) {
            int reviewTotalInt = Integer.parseInt(reviewTotal) - 1;
            activity.holder.itemHolder.commendText.setText(praiseCount + "个喜欢/" + reviewTotalInt + "条评论/" + secretReviewTotal
                    + "条秘密");
            activity.mDao.setReview_total(reviewTotalInt + "");

            //保存评论数
            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", activity.mDao.getSpot_news_id());
            intent.putExtra("praiseCount", commentCount + "");
            intent.putExtra("type", Constants.GROUP_4);
            intent.putExtra("isSecrent", isSecrent);
            activity.sendBroadcast(intent);
        }

        // Runs after setComment_count, so the button shows the lowered count.
        activity.updateCommndIB(activity.holder.itemHolder, activity.mDao.getComment_count());
        // position must be the deleted row's index in showLists. Removing it before
        // notifyDataSetChanged keeps the adapter in step with the list.
        activity.showLists.remove(position);
        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
        ToastUtils.show(activity, "删除失败");
    }

    @Override
    public void onFailure() {
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
    }
}
