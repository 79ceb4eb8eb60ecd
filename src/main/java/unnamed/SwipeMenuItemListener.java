/*
 * Swipe-menu listener that, for any menu item, schedules a cancel of the row at the clicked
 * position through CancelRequestHandler2.
 */
package unnamed;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prilatia.up.activity.other.RecommendActivityActivity;

public class SwipeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
	final RecommendActivityActivity activity;

	public SwipeMenuItemListener(RecommendActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The handler is bound to the calling thread's looper, and the cancel runs 300 ms later,
		// after the menu has started closing. The menu index is ignored.
		new CancelRequestHandler2(this,position).sendEmptyMessageDelayed(0, 300L);
		// Returning false leaves the swipe menu to close itself after the click.
		return false;
	}

}
