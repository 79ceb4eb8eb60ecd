/*
 * Closes the Dialog given at construction when its view is clicked, and changes nothing in
 * MainActivity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prilatia.up.activity.main.MainActivity;

public class MainDialogCancelListener implements View.OnClickListener
{
	final MainActivity activity;
	final Dialog dialog;

	public MainDialogCancelListener(final MainActivity activity,
			final Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v)
	{
		this.dialog.dismiss();
	}
}
