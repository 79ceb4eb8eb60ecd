/*
 * Sends a MAGAZINE_SUCCESS_ACTION broadcast carrying the user_id and sn_id extras taken from the
 * intent that started MainActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.MainActivity;

public class MainUserInfoHandler extends Handler
{

	final MainActivity activity;

	public MainUserInfoHandler(final MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		final Intent intent = new Intent();
		intent.setAction(Constants.MAGAZINE_SUCCESS_ACTION);
		// The starting intent must have extras; a missing key just forwards a null string.
		intent.putExtra("user_id", this.activity.getIntent().getExtras()
				.getString("user_id"));
		intent.putExtra("sn_id", this.activity.getIntent().getExtras()
				.getString("sn_id"));
		this.activity.sendBroadcast(intent);
	}

}
