/*
 * Dialog button listener that does nothing, so pressing the button only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No operation.
	}

}
