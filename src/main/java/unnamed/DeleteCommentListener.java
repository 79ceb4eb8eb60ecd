/*
 * Applies a finished comment deletion to the activity. It lowers comment_count and either the
 * secret or the public total, then broadcasts DO_PRAISES_ACTION with GROUP_4. Finally it removes
 * the entry at position from mData and refreshes the title and adapter. onCancel dismisses the
 * dialog and shows a toast, while onFailure only dismisses it.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.CommentActivity;

/**
 * Updates the comment counters and the list after a comment has been deleted.
 */
public class DeleteCommentListener implements ReviewDeleter.DeleteCallback {
    final CommentActivity activity;

    public DeleteCommentListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String isSecrent, int position) {

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        String praiseCount = activity.mDao.getPraise_count();
        String reviewTotal = activity.mDao.getReview_total();
        String secretTotal = activity.mDao.getSecret_review_total();

        // Example: a stored comment_count of "3" becomes "2". It drops whatever isSecrent is, but
        // only "1" or "0" change a total and send a broadcast.
        int commentCount = Integer.parseInt(activity.mDao.getComment_count());
        commentCount = commentCount - 1;
        activity.mDao.setComment_count(String.valueOf(commentCount));
        if ("1".equals(isSecrent)) {
            // Unlike the send path, the totals are parsed without an empty check, so an empty or
            // non-numeric value throws NumberFormatException before mData changes.
            int count = Integer.parseInt(secretTotal);
            count = count - 1;
            activity.mDao.setSecret_review_total(String.valueOf(count));

            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", activity.mDao.getSpot_news_id());
            intent.putExtra("praiseCount", String.valueOf(commentCount));
            intent.putExtra("type", Constants.GROUP_4);
            intent.putExtra("isSecrent", "1");
            activity.sendBroadcast(intent);
        } else if ("0".equals(isSecrent)) {
            int count = Integer.parseInt(reviewTotal);
            count = count - 1;
            activity.mDao.setReview_total(String.valueOf(count));

            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", activity.mDao.getSpot_news_id());
            intent.putExtra("praiseCount", String.valueOf(commentCount));
            intent.putExtra("type", Constants.GROUP_4);
            intent.putExtra("isSecrent", "0");
            activity.sendBroadcast(intent);
        }
        // position must be a valid index into mData, or remove throws after the counters have
        // already been changed.
        activity.mData.remove(position);
        activity.updateTitle();

        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.show(activity, "删除失败");
    }

    @Override
    public void onFailure() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
