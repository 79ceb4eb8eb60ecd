/*
 * Swipe-menu click listener that, for any menu item, schedules a CancelRequestHandler to cancel
 * the tapped row's request 300 ms later. The handler is bound to the thread that creates it.
 */
package unnamed;

import android.os.Handler;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.prilatia.up.activity.other.MyActivity;

public class SwipeDeleteListener implements
        SwipeMenuListView.OnMenuItemClickListener {

    final MyActivity activity;

    public SwipeDeleteListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu,
                            int index) {
        Handler handler = new CancelRequestHandler(this, position);
        handler.sendEmptyMessageDelayed(0, 300);
        return false;
    }
}
