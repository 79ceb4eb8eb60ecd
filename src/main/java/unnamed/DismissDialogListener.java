/*
 * Handles a button of a dialog shown from NearbyActivity by dismissing the dialog, whichever
 * button was pressed, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.main.NearbyActivity;

/**
 * DismissDialogListener
 */
public class DismissDialogListener implements DialogInterface.OnClickListener
{
	final NearbyActivity	activity;
	
	public DismissDialogListener(NearbyActivity activity)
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
