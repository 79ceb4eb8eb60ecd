/*
 * Applies a loaded comment page to the activity's list. Type 0 ends the pull-down refresh and
 * clears mData first, while any other type ends load-more and appends. The adapter is notified
 * after the data has changed.
 */
package unnamed;

import com.prilatia.up.activity.other.CommentActivity;
import com.prilatia.up.domain.CommendContentDAO;
import com.prilatia.up.domain.CommendDAO;

import java.util.ArrayList;

/**
 * Fills the comment list with a loaded page; type 0 means a refresh.
 */
public class CommendListCallback implements CommendRequest.CommendCallback {
    final CommentActivity activity;

    public CommendListCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void returnSuccess(CommendDAO dao, int type) {
        if (type == 0) {
            activity.pulldownlistview.onRefreshComplete();
            activity.mData.clear();
        } else {
            activity.pulldownlistview.onLoadMoreComplete();
        }

        ArrayList<CommendContentDAO> lists = dao.getCommendLists();
        // A non-empty page turns hasMore on. An empty page turns it off.
        if (lists != null && lists.size() > 0) {
            activity.pulldownlistview.setHasMore(true);
            activity.mData.addAll(lists);
        } else {
            activity.pulldownlistview.setHasMore(false);
        }
        activity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnFail() {
        // A failure does not say which load was running, so both the refresh and the load-more
        // indicators are stopped, while mData and hasMore stay unchanged.
        activity.pulldownlistview.onRefreshComplete();
        activity.pulldownlistview.onLoadMoreComplete();
    }
}
