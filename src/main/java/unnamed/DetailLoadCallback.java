/*
 * Receives the result of the item-detail request for PersonalActionActivity, and every path first
 * dismisses actionDialog. A failure with a message also toasts it and finishes the activity. On
 * success, the header is shown and the first attention item is bound. The first comment page is
 * then requested, the like/comment/private counts are filled in, and share visibility is decided.
 * Every success also posts a DelayedHandler message about 1000 ms later.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

public class DetailLoadCallback implements AdAttentionRequest.AdAttentionCallback {
    final PersonalActionActivity activity;

    public DetailLoadCallback(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {
        if (this.activity.actionDialog != null) {
            this.activity.actionDialog.dismiss();
        }
    }

    @Override
    public void onFailed(String errMsg) {
        if (this.activity.actionDialog != null) {
            this.activity.actionDialog.dismiss();
        }
        ToastUtils.show(this.activity, errMsg);
        this.activity.finish();
    }

    @Override
    public void onSuccess(final ADandAttentionListDAO listDao) {
        if (this.activity.actionDialog != null) {
            this.activity.actionDialog.dismiss();
        }
        this.activity.holder.view.setVisibility(View.VISIBLE);
        ArrayList<AttentionDAO> attentionDAOs = listDao.getAttentionDAO();

        // Only index 0 is used. With a null or empty list nothing is bound, and mDao keeps its
        // previous value.
        if (attentionDAOs != null && attentionDAOs.size() > 0) {
            activity.mDao = attentionDAOs.get(0);
            activity.bindingView1(activity.holder.itemHolder, activity.mDao);

            String praiseCount;

            // Starts the first comment page load ("0", tag 1) before the header counts are filled
            // in.
            activity.GetReviewList("0", 1);
            praiseCount = activity.mDao.getPraise_count();
            String reviewTotal = activity.mDao.getReview_total();
            String secretReviewTotal = activity.mDao.getSecret_review_total();

            // For example, counts "12", "3" and "1" render as "12个喜欢/3条评论/1条私密".
            activity.holder.itemHolder.commendText.setText(praiseCount + "个喜欢" + "/"
                    + reviewTotal + "条评论" + "/" + secretReviewTotal + "条私密");

            activity.targetId = activity.mDao.getUser_id();
            // fromMe is true when the logged-in user owns the item, which requires mUserId to be
            // non-null here.
            if (activity.mUserId.equals(activity.mDao.getUser_id())) {
                activity.fromMe = true;
            } else {
                activity.fromMe = false;
            }

            // Share controls are shown for the user's own items. They are made INVISIBLE, keeping
            // their layout space, for other users' items whose sn_type is STATUS_3. They are shown
            // in every other case.
            if (activity.fromMe) {
                ((ViewGroup) activity.holder.itemHolder.shareText.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) activity.floatShareIB.getParent()).setVisibility(View.VISIBLE);
            } else if (activity.mDao != null && Constants.STATUS_3.equals(activity.mDao.getSn_type())) {
                ((ViewGroup) activity.holder.itemHolder.shareText.getParent()).setVisibility(View.INVISIBLE);
                ((ViewGroup) activity.floatShareIB.getParent()).setVisibility(View.INVISIBLE);
            } else {
                ((ViewGroup) activity.holder.itemHolder.shareText.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) activity.floatShareIB.getParent()).setVisibility(View.VISIBLE);
            }
        }

        // Posted on every success, even when no attention item arrived, so DelayedHandler checks
        // action_type about a second later.
        new DelayedHandler(this).sendEmptyMessageDelayed(0, 1000L);
    }
}
