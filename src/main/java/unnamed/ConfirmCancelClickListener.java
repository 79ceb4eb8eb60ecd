/*
 * On confirm, dismisses the activity's dialog, sets its canceled flag and re-enables rightText,
 * but only when that dialog field is non-null.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmCancelClickListener implements DialogInterface.OnClickListener {

	final CancelDialogKeyListener owner;
	
	ConfirmCancelClickListener(CancelDialogKeyListener l) {
		owner = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.activity.dialog != null) {
			owner.activity.dialog.dismiss();
			
			owner.activity.canceled=true;
			owner.activity.rightText.setEnabled(true);
		}
	}
	
}
