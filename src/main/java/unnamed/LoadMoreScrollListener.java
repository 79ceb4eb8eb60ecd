/*
 * Scroll listener that starts load-more on a PullToRefreshView. onScroll sets the view's flag
 * while the last visible position reaches the second-to-last item or beyond. onScrollStateChanged
 * calls startLoadMore once scrolling goes idle with that flag set, more data available and
 * load-more enabled.
 */
package unnamed;

import android.widget.AbsListView;

import com.prilatia.up.custom.PullToRefreshView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener { // 滚动时的实现
	
	
	final PullToRefreshView pullToRefreshView;
	
	public LoadMoreScrollListener(PullToRefreshView pullToRefreshView) {
		this.pullToRefreshView = pullToRefreshView;
	}
	
	/*
	 * view表明了哪个控件的滑动要监听
	scrollState表明了当前的滑动状态，有三种取值
    AbsListView.OnScrollListener.SCROLL_STATE_FLING 屏幕处于甩的状态
    AbsListView.OnScrollListener.SCROLL_STATE_IDLE 屏幕处于静止状态
    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL 手指在屏幕上拖动滚动的时候
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (pullToRefreshView.isHeaderPulled() // 表明当前列表已经滚动到位置。
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& PullToRefreshView.hasMoreData(pullToRefreshView)
				&& PullToRefreshView.isLoadMoreEnabled(pullToRefreshView)) {
			pullToRefreshView.startLoadMore(); // 需要加载数据了。
		}
	}
	/*	firstVisibleItem 第一个可见条目的位置， visibleItemCount 能够看到的条目数量， totalItemCount 一共有多少条目。*/
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 20 items, showing positions 12 to 18 gives 12 + 7 = 19 >= 19, so the flag is set
		// before the final item is on screen.
		if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 1)) {
			pullToRefreshView.setHeaderPulled(true); // 只是改变一个标志位。
		} else {
			pullToRefreshView.setHeaderPulled(false); // 只是改变一个标志位。
		}
	}
	
}
