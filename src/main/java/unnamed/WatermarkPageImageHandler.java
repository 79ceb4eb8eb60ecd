/*
 * Delayed step created by WatermarkPageChangeListener. When its message arrives, it checks
 * canceled again, then creates the image for the selected page index, or else re-enables
 * rightText.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class WatermarkPageImageHandler extends Handler{
	final private WatermarkPageChangeListener listener;
	final private int index;
	
	WatermarkPageImageHandler(WatermarkPageChangeListener _listener, final int _index)
	{
		this.listener = _listener;
		this.index = _index;
	}

	@Override
	public void handleMessage(Message msg) {
		if(!listener.activity.canceled){
			listener.activity.createImage(listener.imagePath, index);
		}else{
			listener.activity.rightText.setEnabled(true);
		}
	}
}
