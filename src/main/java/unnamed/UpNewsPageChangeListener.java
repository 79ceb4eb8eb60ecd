/*
 * Keeps the top tab row in step with the pager: when a page is selected, the RadioButton at the
 * same index in mTopGroup is checked. Child order must match page order.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.prilatia.up.activity.me.UpNewsActivity;

public class UpNewsPageChangeListener implements ViewPager.OnPageChangeListener {
	final UpNewsActivity activity;

	public UpNewsPageChangeListener(UpNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int id) {
		((RadioButton) activity.mTopGroup.getChildAt(id)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
