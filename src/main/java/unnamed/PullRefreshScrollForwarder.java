package unnamed;

import android.widget.AbsListView;

import com.prilatia.up.custom.PullToRefreshView;

/**
 * Scroll listener installed on a PullToRefreshView's list. onScroll marks whether the list is near
 * its end, onScrollStateChanged starts an automatic load-more when scrolling stops there, and both
 * events then go on to the client's own scroll listener.
 */
public class PullRefreshScrollForwarder implements AbsListView.OnScrollListener {

	final PullToRefreshView view;

	public PullRefreshScrollForwarder(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Four conditions must all hold: load-more enabled, scroll idle, more data, and auto mode.
		// The flag set by onScroll then decides whether to load.
		if (PullToRefreshView.isLoadMoreEnabled(this.view) && scrollState == SCROLL_STATE_IDLE) {
			if (PullToRefreshView.hasMoreData(this.view)) {
				if (PullToRefreshView.isAutoLoadMore(this.view)) {
					// Starting only on idle means a fling that passes the end triggers one load,
					// not one per scroll event.
					if (this.view.isHeaderPulled()) {
						this.view.startLoadMore();
						
					}
				}
			}
			
		}
		// Forwarded after the load decision, so the client sees the event whether or not a load
		// started.
		if (PullToRefreshView.getScrollListener(this.view) != null) {
			PullToRefreshView.getScrollListener(this.view).onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (PullToRefreshView.isAutoLoadMore(this.view)) {
			// Near the end means at most one item below the visible ones. For example, with first
			// 15, visible 5 and total 21, 15 + 5 = 20 ≥ 20, so the flag is set.
			if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
				this.view.setHeaderPulled(true);
			} else {
				this.view.setHeaderPulled(false);
			}
		}
		if (PullToRefreshView.getScrollListener(this.view) != null) {
			PullToRefreshView.getScrollListener(this.view).onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

}
