/*
 * On any broadcast it receives, scrolls UpActivity's uperFragment back to the top, and does
 * nothing while that fragment is null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.activity.main.UpActivity;

/**
 * UpFragmentRefreshReceiver
 */
public class UpFragmentRefreshReceiver extends BroadcastReceiver
{
	final UpActivity	activity;
	
	public UpFragmentRefreshReceiver(UpActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (activity.uperFragment != null)
			activity.uperFragment.scrollToTop();
	}
}
