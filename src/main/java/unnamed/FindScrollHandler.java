/*
 * On any message, broadcasts ATTENTION_HIDE_SHOW_TAB_ACTION with a motionEvent extra of 1, but
 * only while FindActivity's mScrollY is non-zero; the message itself is never read.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.FindActivity;

public class FindScrollHandler extends Handler
{
	final FindActivity activity;

	public FindScrollHandler(final FindActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		if (this.activity.mScrollY != 0)
		{
			final Intent intent = new Intent();
			intent.putExtra("motionEvent", 1);
			intent.setAction(Constants.ATTENTION_HIDE_SHOW_TAB_ACTION);
			this.activity.sendBroadcast(intent);
		}
	}
}
