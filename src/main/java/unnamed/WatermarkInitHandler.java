/*
 * Handler that, on any message, has WatermarkAddActivity create the image for the stored path at
 * index 0. If the activity is canceled, it only re-enables rightText.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class WatermarkInitHandler extends Handler {
	final private WatermarkAddActivity activity;
	final private String imagePath;
	
	public WatermarkInitHandler(WatermarkAddActivity _activity, final String _imagePath)
	{
		this.activity = _activity;
		this.imagePath = _imagePath;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!activity.canceled){
			activity.createImage(imagePath, 0);
		}else{
			activity.rightText.setEnabled(true);
		}
	}
}
