/*
 * Asks HaoYouRecommendActivity to fetch phone-matched friends on any dialog button, without
 * dismissing the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.init.HaoYouRecommendActivity;

public class PhoneMatchDialogListener implements DialogInterface.OnClickListener
{

	final HaoYouRecommendActivity activity;

	public PhoneMatchDialogListener(final HaoYouRecommendActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		this.activity.getPhoneMatchFriends();
	}
}
