/*
 * Answers both the confirm and the cancel choice of an AppUpdater update dialog the same way: by
 * only dismissing the dialog, so neither choice starts anything further.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.AboutUpActivity;

/**
 * AboutUpDialogListener
 */
public class AboutUpDialogListener implements AppUpdater.UpdateListener
{
	final AboutUpActivity	activity;
	
	public AboutUpDialogListener(AboutUpActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(DialogInterface dialog)
	{
		dialog.dismiss();
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
