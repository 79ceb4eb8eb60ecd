/*
 * Click listener for a view that dismisses the dialog passed to the constructor, whichever view
 * was clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prilatia.up.fragment.FindMapFragment;

public class DismissDialogListener6 implements View.OnClickListener {

	final FindMapFragment fragment;
	final Dialog dialog;

	public DismissDialogListener6(FindMapFragment findMapFragment, Dialog dialog) {
		this.fragment = findMapFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
