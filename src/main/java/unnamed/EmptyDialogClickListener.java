/*
 * Dialog button listener whose click does nothing, so pressing that button adds no action of its
 * own.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindPlaymatesActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final FindPlaymatesActivity activity;

	public EmptyDialogClickListener(FindPlaymatesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 空
	}
}
