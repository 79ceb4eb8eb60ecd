/*
 * Passes a follow-state change to FindActivity's current pager page. It reads the "attention" and
 * "userId" extras and hands them to updateFollowType, but only when the visible fragment is a
 * FindActionFragment; other pages ignore the broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.fragment.FindActionFragment;
import com.prilatia.up.fragment.FlexibleSpaceWithImageBaseFragment;

public class FindAttentionReceiver extends BroadcastReceiver
{
	final FindActivity activity;

	public FindAttentionReceiver(final FindActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		final int currentItem = this.activity.mPager.getCurrentItem();
		final FlexibleSpaceWithImageBaseFragment f = (FlexibleSpaceWithImageBaseFragment) this.activity.mPagerAdapter
				.getItemAt(currentItem);
		final String attention = intent.getStringExtra("attention");
		final String userId = intent.getStringExtra("userId");
		// The instanceof check lets the broadcast arrive while another page is selected without a
		// cast failure.
		if (f instanceof FindActionFragment)
		{
			((FindActionFragment) f).updateFollowType(attention, userId);
		}
	}
}
