/*
 * Closes the dialog whichever button was pressed, and does nothing else.
 */
package unnamed;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
    final ActionCardAdapter owner;

    DismissDialogListener5(final ActionCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
