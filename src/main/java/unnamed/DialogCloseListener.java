/*
 * A click listener that dismisses the Dialog given at construction when its view is clicked, and
 * does nothing else.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prilatia.up.fragment.UperFragment;

public class DialogCloseListener implements View.OnClickListener {

	final UperFragment fragment;
	final Dialog dialog;
	public DialogCloseListener(UperFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
