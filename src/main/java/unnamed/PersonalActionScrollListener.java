package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.other.PersonalActionActivity;

/**
 * Scroll listener that shows the floating layout while the praise text sits in the bottom 30 dp of
 * the screen or lower, and hides it otherwise.
 */
public class PersonalActionScrollListener implements AbsListView.OnScrollListener {
	final PersonalActionActivity activity;

	public PersonalActionScrollListener(PersonalActionActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		int[] location = new int[2];
		// Before praiseText exists, the listener changes nothing.
		if (null != activity.holder.itemHolder.praiseText) {
			activity.holder.itemHolder.praiseText.getLocationOnScreen(location);
			int y = location[1];
			float density = UPApplication.getInstance().density;
			// Thirty dp is converted to pixels with rounding. For example, density 2.0 gives 30 *
			// 2 + 0.5 = 60.5, which truncates to 60, so with phoneHeight 1920 the layout shows
			// once y exceeds 1860.
			int j = (int) (30 * density + 0.5f);
			if(activity.phoneHeight - j < y){
				activity.floatLayout.setVisibility(View.VISIBLE);
				// onScroll fires many times during a scroll, so this call repeats on every event
				// while the condition holds.
				activity.floatViewAddEvent();
			}else {
				activity.floatLayout.setVisibility(View.GONE);
			}
		}
	}

}
