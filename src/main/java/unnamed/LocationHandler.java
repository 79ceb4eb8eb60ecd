/*
 * Handler bound to the looper of the thread that creates it. It shows the address string from
 * msg.obj in the playmates screen's map text and switches the key text's leading icon to the
 * location drawable. A null address, or a null mapText, leaves both untouched.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.FindPlaymatesActivity;

public class LocationHandler extends Handler {
	final FindPlaymatesActivity activity;

	public LocationHandler(FindPlaymatesActivity findPlaymatesActivity) {
		super();
		activity = findPlaymatesActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		String address = (String) msg.obj;
		if (address != null && activity.mapText != null) {
			activity.mapText.setText(address);
			activity.mapKeyText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.find_friend_locaiton, 0, 0,
					0);// 改变前方图标
		}
	}
}
