/*
 * After a comment is sent, puts it at the head of mData and scrolls the list so row 1 sits at a
 * computed offset from the top. It raises the item's comment count and its public or secret total,
 * then broadcasts DO_PRAISES_ACTION with GROUP_3. A failed send only dismisses the dialog and
 * shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.other.CommentActivity;
import com.prilatia.up.domain.CommendContentDAO;

/**
 * Inserts a newly sent comment, scrolls to it and broadcasts the new counters.
 */
public class CommendSendCallback implements CommentRequest.CommentListener {
    final CommentActivity activity;

    public CommendSendCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CommendContentDAO dao, String isSecrent) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.mData.add(0, dao);
        activity.mAdapter.notifyDataSetChanged();
        activity.updateTitle();
        View view = null;
        // Measures adapter row 1 when there are at least two rows, and row 0 otherwise; measure(0,
        // 0) passes UNSPECIFIED specs, so the height is the row's unconstrained height.
        if (activity.mData.size() > 1) {
            view = activity.mListView.getAdapter().getView(1, null, activity.mListView);
        } else {
            view = activity.mListView.getAdapter().getView(0, null, activity.mListView);
        }
        view.measure(0, 0);
        int commentHeight = view.getMeasuredHeight() + activity.mListView.getDividerHeight();
        float headerHeight = 50 * UPApplication.getInstance().density + 0.5f;
        // Offset for row 1 from the list top is the screen height minus the row height minus one
        // and a half header heights. Example: density 2 gives headerHeight 100.5; with a 1920 px
        // screen and commentHeight 200, 1920 - 200 - 150.75 = 1569.25, which is truncated to 1569.
        int keyboradHeight = (int) (CommonUtils.getScreenHeight(activity) - commentHeight - headerHeight * 3.0f / 2.0f);
        activity.mListView.setSelectionFromTop(1, keyboradHeight);

        String praiseCount = activity.mDao.getPraise_count();
        String reviewTotal = activity.mDao.getReview_total();
        String secretTotal = activity.mDao.getSecret_review_total();

        // comment_count must hold a decimal integer, or parseInt throws. It grows by one whatever
        // isSecrent is, but the totals change only for "1" or "0", and any other value sends no
        // broadcast.
        int commentCount = Integer.parseInt(activity.mDao.getComment_count());
        commentCount = commentCount + 1;
        activity.mDao.setComment_count(String.valueOf(commentCount));
        if ("1".equals(isSecrent)) {
            int count = 1;
            // An empty stored total is not parsed, and count then stays 1.
            if (!StringUtils.isEmpty(secretTotal)) {
                count = Integer.parseInt(secretTotal);
                count = count + 1;
            }
            activity.mDao.setSecret_review_total(String.valueOf(count));

            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", activity.mDao.getSpot_news_id());
            // The praiseCount extra carries the new comment count, not the praise count.
            intent.putExtra("praiseCount", String.valueOf(commentCount));
            intent.putExtra("type", Constants.GROUP_3);
            intent.putExtra("isSecrent", "1");
            activity.sendBroadcast(intent);
        } else if ("0".equals(isSecrent)) {
            int count = 1;
            if (!StringUtils.isEmpty(reviewTotal)) {
                count = Integer.parseInt(reviewTotal);
                count = count + 1;
            }
            activity.mDao.setReview_total(String.valueOf(count));

            Intent intent = new Intent();
            intent.setAction(Constants.DO_PRAISES_ACTION);
            intent.putExtra("workId", activity.mDao.getSpot_news_id());
            intent.putExtra("praiseCount", String.valueOf(commentCount));
            intent.putExtra("type", Constants.GROUP_3);
            intent.putExtra("isSecrent", "0");
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onError() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.show(activity, "发送失败");
    }
}
