/*
 * Drives the magazine comment list's pull gestures. A pull-down only ends the refresh animation.
 * Load-more requests further comments, using the last shown comment's create date as the cursor.
 */
package unnamed;

import com.prilatia.up.activity.other.MagazineActivity;
import com.prilatia.up.custom.PullToRefreshView;

public class MagazinePullListener implements PullToRefreshView.RefreshListener {
    final MagazineActivity activity;

    public MagazinePullListener(MagazineActivity magazineActivity) {
        this.activity = magazineActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.pullDownListView.scheduleRefreshComplete();
    }

    @Override
    public void onLoadMore() {
        // With no comments loaded there is no cursor, so load-more does nothing.
        if (this.activity.mCommendContentDAOs != null && this.activity.mCommendContentDAOs.size() != 0) {
            // The request is built only for its effect, with the activity serving as both the
            // context and the listener argument.
            new CommendRequest(this.activity, this.activity.user_id, this.activity, this.activity.mCommendContentDAOs.get(this.activity.mCommendContentDAOs.size() - 1).getCreate_date(), this.activity.mViewMagazineInfoData.getSpot_news_id(), 1);
        }
    }
}
