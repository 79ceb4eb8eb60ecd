/*
 * Dialog button listener with an empty click body: pressing its button runs no code of this class
 * and leaves the playmates activity as it is.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindPlaymatesActivity;

public class FindPlaymatesCancelDialogListener implements
        DialogInterface.OnClickListener {
    final FindPlaymatesActivity activity;

    public FindPlaymatesCancelDialogListener(
            FindPlaymatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
