/*
 * Applies one page of the attention list loaded for PersonalMessageActivity to the activity's
 * shared list, adapter and pull-to-refresh view. The activity's tag field chooses between
 * appending a further page and replacing the list after a refresh.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

public class PersonalMessageAttentionListCallback implements ADandAttentionRequest.ADandAttentionListener {
    final PersonalMessageActivity activity;

    public PersonalMessageAttentionListCallback(PersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ADandAttentionListDAO dao, String attentionEndFlag) {
        ArrayList<AttentionDAO> lists = dao.getAttentionDAO();
        if (activity.mShowAttentionLists != null) {
            // A tag of 2 marks a footer load-more request, which appends to the list. Any other
            // tag is a header refresh, which replaces the list.
            if (activity.tag == 2) {
                activity.mRefreshView.onFooterRefreshComplete();
                // On load-more, a null page ends the call early with a toast, so the adapter is
                // not notified.
                if (lists == null) {
                    ToastUtils.show(activity, "已全部加载");
                    return;
                } else {
                    activity.mShowAttentionLists.addAll(lists);
                }
            } else {
                activity.mRefreshView.onHeaderRefreshComplete();
                activity.mShowAttentionLists.clear();
                if (lists != null) {
                    activity.mShowAttentionLists.addAll(lists);
                }
                // The empty-state layout appears only when the list is empty after a refresh and
                // the end flag is the string "0". Otherwise it is hidden.
                if ("0".equals(attentionEndFlag) && activity.mShowAttentionLists.size() == 0) {
                    activity.noActionLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noActionLayout.setVisibility(View.GONE);
                }
            }
            // When mShowAttentionLists is null, the whole body is skipped, including completing
            // the refresh indicator.
            activity.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        ToastUtils.show(activity, R.string.no_net);
        // The same tag test picks which indicator to stop, so the spinner that started the request
        // is the one that ends.
        if (activity.tag == 2) {
            activity.mRefreshView.onFooterRefreshComplete();
        } else {
            activity.mRefreshView.onHeaderRefreshComplete();
        }
    }
}
