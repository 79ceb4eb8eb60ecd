/*
 * Dialog button handler for SetupActivity that does nothing but dismiss the dialog it is attached
 * to, leaving activity state unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.SetupActivity;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final SetupActivity activity;

    public DismissDialogListener3(SetupActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	

}
