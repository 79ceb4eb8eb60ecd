/*
 * Dialog button handler for SetupActivity whose click only dismisses the dialog, so pressing it
 * changes no settings or activity state.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.SetupActivity;

public class CloseDialogListener implements DialogInterface.OnClickListener {

	final SetupActivity activity;

    public CloseDialogListener(SetupActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	

}
