/*
 * Handles the positive button of the phone-binding prompt: dismisses it, refreshes the binding UI
 * through bindingPhoneUI and shows pager page 2.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.fragment.HaoYouRecommendFragment;

public class BindingPhoneDialogListener implements DialogInterface.OnClickListener
{

	final HaoYouRecommendActivity activity;

	public BindingPhoneDialogListener(final HaoYouRecommendActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		this.activity.bindingPhoneUI();
		this.activity.mPager.setCurrentItem(2);
		((HaoYouRecommendFragment) this.activity.mPager.getAdapter()
				.instantiateItem(this.activity.mPager, 2)).reloadIfEmpty();
	}
}
