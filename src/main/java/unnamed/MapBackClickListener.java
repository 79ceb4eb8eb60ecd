/*
 * Back listener for the map screen: a click finishes FindMapActivity.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.FindMapActivity;

/**
 * 返回监听
 */
public class MapBackClickListener implements View.OnClickListener {
	final FindMapActivity activity;

	public MapBackClickListener(FindMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
