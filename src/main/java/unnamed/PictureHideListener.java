/*
 * Click listener that hides the given RelativeLayout and then calls AppPreferences.setPicture with
 * the activity. The layout hidden is the one passed in, not necessarily the view that was clicked.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.prilatia.up.activity.record.PictureActivity;

public class PictureHideListener implements View.OnClickListener {
	final PictureActivity activity;
	final RelativeLayout layout;

	public PictureHideListener(PictureActivity activity, RelativeLayout layout){
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.setVisibility(View.GONE);
		//记录图片提醒按钮已点击
		AppPreferences.getInstance().setPicture(activity);
	}
}
