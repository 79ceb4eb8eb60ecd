/*
 * Scrolls FindActivity's visible pager page back to its top when the refresh broadcast arrives,
 * choosing the call by page index.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.fragment.FindActionFragment;
import com.prilatia.up.fragment.FindMasterFragment;
import com.prilatia.up.fragment.FlexibleSpaceWithImageBaseFragment;

public class FindRefreshReceiver extends BroadcastReceiver
{

	final FindActivity activity;

	public FindRefreshReceiver(final FindActivity activity)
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
		// Page 0 is cast to FindActionFragment and gets scrollToTop; every other index is cast to
		// FindMasterFragment and gets resetToTop, so any page other than 0 must be a
		// FindMasterFragment.
		if (currentItem == 0)
		{
			((FindActionFragment) f).scrollToTop();
		}
		else
		{
			((FindMasterFragment) f).resetToTop();
		}
	}
}
