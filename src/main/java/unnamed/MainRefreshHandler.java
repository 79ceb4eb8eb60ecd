/*
 * For any message, sends a MAGAZINE_SUCCESS_ACTION broadcast from MainActivity with no extras; the
 * message contents are never read.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.MainActivity;

public class MainRefreshHandler extends Handler
{
	final MainActivity activity;

	public MainRefreshHandler(final MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		final Intent intent = new Intent();
		intent.setAction(Constants.MAGAZINE_SUCCESS_ACTION);
		this.activity.sendBroadcast(intent);
	}
}
