/*
 * Handler that moves the page indicator of WatermarkAddActivity to the stored index on any
 * message. If the activity is canceled, it re-enables rightText instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class WatermarkIndicatorHandler extends Handler {
	final private WatermarkAddActivity activity;
	final private int index;
	
	public WatermarkIndicatorHandler(WatermarkAddActivity _activity, final int _index)
	{
		this.activity = _activity;
		this.index = _index;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!activity.canceled)
		{
			activity.mIndicator.setCurrentItem(index);
		}else{
			activity.rightText.setEnabled(true);
		}
	}
}
