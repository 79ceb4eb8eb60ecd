package unnamed;

import android.widget.AbsListView;

import com.prilatia.up.custom.PullToRefreshView;

/**
 * Scroll listener for a PullToRefreshView's list. onScroll records whether the last items are in
 * view, and onScrollStateChanged uses that flag to start an automatic load-more once the list
 * stops. Both then pass the event on to any client listener.
 */
public class PullRefreshScrollListener implements AbsListView.OnScrollListener {

	final PullToRefreshView view;

	public PullRefreshScrollListener(PullToRefreshView view) {
		this.view = view;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// The parameter view shadows the field, so the owning PullToRefreshView is reached through
		// this.view.
		if (PullToRefreshView.isLoadMoreEnabled(this.view) && scrollState == SCROLL_STATE_IDLE) {
			if (PullToRefreshView.hasMoreData(this.view)) {
				if (PullToRefreshView.isAutoLoadMore(this.view)) {
					// The flag comes from the latest onScroll, so a load starts only if the list
					// came to rest near its end.
					if (this.view.isHeaderPulled()) {
						this.view.startLoadMore();
						
					}
				}
			}
		}
		if (PullToRefreshView.getScrollListener(this.view) != null) {
			PullToRefreshView.getScrollListener(this.view).onScrollStateChanged(view, scrollState);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (PullToRefreshView.isAutoLoadMore(this.view)) {
			// True when no more than one item lies past the visible range; with first 0, visible
			// 10 and total 10, 10 ≥ 9 holds.
			if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
				this.view.setHeaderPulled(true);
			} else {
				this.view.setHeaderPulled(false);
			}
		}

		// The client's listener still gets every scroll event.
		if (PullToRefreshView.getScrollListener(this.view) != null) {
			PullToRefreshView.getScrollListener(this.view).onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

	}
}
