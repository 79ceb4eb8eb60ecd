/*
 * Handles the results of a vote-users request in VoteActivity. Errors and network failures show
 * toasts. A success appends the returned users to showLists and hands the whole list to the
 * adapter.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.VoteActivity;
import com.prilatia.up.domain.VoteUsersDAO;

import java.util.ArrayList;

public class VoteListListener implements VoteUsersRequest.VoteUsersListener {
    final VoteActivity activity;

    public VoteListListener(final VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        ToastUtils.show(this.activity, "数据异常");
    }

    @Override
    public void onFailure() {
        ToastUtils.show(this.activity, R.string.no_net);
    }

    @Override
    public void onSuccess(final ArrayList<VoteUsersDAO> list) {
        this.activity.mFootReView.setHasMore(true);
        if (this.activity.mTag == 2) {
            this.activity.mFootReView.stopLoading();
        }
        // hasMore is reset to true on each success and cleared only here, for an empty page when
        // mTag is 1. With any other mTag, an empty page shows "已加载全部" instead.
        if (list == null || list.size() == 0) {
            if (this.activity.mTag == 1) {
                this.activity.mFootReView.setHasMore(false);
            }else {
                ToastUtils.show(this.activity, "已加载全部");
            }
        } else {
            this.activity.showLists.addAll(list);
        }
        this.activity.mAdapter.setUsers(this.activity.showLists);
    }
}
