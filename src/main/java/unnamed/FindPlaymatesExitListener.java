/*
 * Dialog button listener that finishes the playmates activity from any button it is attached to,
 * so confirming in the dialog closes that screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindPlaymatesActivity;

public class FindPlaymatesExitListener implements
        DialogInterface.OnClickListener {
    final FindPlaymatesActivity activity;

    public FindPlaymatesExitListener(FindPlaymatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
