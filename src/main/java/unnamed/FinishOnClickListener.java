/*
 * Click listener that closes the given watermark activity through finish, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class FinishOnClickListener implements View.OnClickListener{

	final WatermarkAddActivity activity;
	
	public FinishOnClickListener (WatermarkAddActivity act) {
		activity = act;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
