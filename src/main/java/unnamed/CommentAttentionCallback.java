/*
 * Handles the result of loading the commented item. Every outcome first dismisses the action
 * dialog if one exists. A result with entries stores the first one, refreshes the title and loads
 * comments. A network failure only shows a toast, while a reported failure shows its reason and
 * closes the screen.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.CommentActivity;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

public class CommentAttentionCallback implements  AdAttentionRequest.AdAttentionCallback {

    final CommentActivity activity;

    public CommentAttentionCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ADandAttentionListDAO dao) {
        if (activity.actionDialog != null) {
            activity.actionDialog.dismiss();
        }
        ArrayList<AttentionDAO> list = dao.getAttentionDAO();
        // A null or empty list only dismisses the dialog, and mDao keeps its previous value.
        if (list != null && list.size() > 0) {
            activity.mDao = list.get(0);
            activity.updateTitle();
            // The comment list is requested only after mDao is set, from the arguments "0" and 0.
            activity.requestCommentList("0", 0);
        }
    }

    @Override
    public void onFail() {
        if (activity.actionDialog != null) {
            activity.actionDialog.dismiss();
        }
        ToastUtils.show(activity, R.string.no_net);
    }

    @Override
    public void onFailed(String reason) {
        if (activity.actionDialog != null) {
            activity.actionDialog.dismiss();
        }
        ToastUtils.show(activity, reason);
        activity.finish();
    }

}
