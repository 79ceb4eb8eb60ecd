/*
 * Handles a button of a dialog on the phone-binding screen by only dismissing the dialog,
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.BundlePhoneActivity;

/**
 * PhoneDialogDismissListener
 */
public class PhoneDialogDismissListener implements
		DialogInterface.OnClickListener
{
	final BundlePhoneActivity	activity;
	
	public PhoneDialogDismissListener(BundlePhoneActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
