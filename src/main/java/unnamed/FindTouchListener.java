/*
 * Forwards every touch event to the vp_up_head pager inside the upViewPager view, enabling
 * scrolling on that pager first.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.custom.MyViewPager;
import com.prilatia.up.custom.UPViewPager;

public class FindTouchListener implements View.OnTouchListener
{
	final FindActivity activity;

	public FindTouchListener(final FindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		final UPViewPager upView = (UPViewPager) this.activity
				.findViewById(R.id.upViewPager);
		final MyViewPager vpHead = (MyViewPager) upView
				.findViewById(R.id.vp_up_head);
		vpHead.setScrollble(true);

		vpHead.dispatchTouchEvent(event);
		// Returning true consumes the event, so the view this listener is attached to does not
		// handle it itself.
		return true;
	}
}
