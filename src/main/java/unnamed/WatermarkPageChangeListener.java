/*
 * Page listener for WatermarkAddActivity. When a page is selected, it schedules the image for that
 * page one second later through a new WatermarkPageImageHandler. If the activity is canceled, it
 * re-enables rightText instead.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class WatermarkPageChangeListener implements ViewPager.OnPageChangeListener{
	/**
	 * Package-private so WatermarkPageImageHandler can read the activity and the image path.
	 */
	final WatermarkAddActivity activity;
	final String imagePath;
	
	public WatermarkPageChangeListener(WatermarkAddActivity _activity, final String _imagePath)
	{
		this.activity = _activity;
		this.imagePath = _imagePath;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		if(!activity.canceled){
			WatermarkPageImageHandler handler = new WatermarkPageImageHandler(this, position);
			// Each selection gets its own delayed handler, and that handler checks canceled again
			// when it runs.
			handler.sendEmptyMessageDelayed(0, 1000);
		}else{
			activity.rightText.setEnabled(true);
		}
	}
}
