/*
 * A dialog button listener that dismisses whichever dialog reports the click, whatever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.fragment.UperFragment;

public class DismissDialogListener8 implements DialogInterface.OnClickListener {

	final UperFragment fragment;

	public DismissDialogListener8(UperFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
