/*
 * Dialog button handler that closes the dialog whose button was clicked, whichever button that
 * was.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.fragment.FindMasterFragment;

public class DismissDialogListener7 implements DialogInterface.OnClickListener {
	final FindMasterFragment fragment;
	
	public DismissDialogListener7(FindMasterFragment fragment) {
		super();
		this.fragment=fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
