/*
 * Dialog button handler that finishes MyDialogActivity for whichever button is pressed, since the
 * which argument is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.MyDialogActivity;

public class FinishDialogListener implements DialogInterface.OnClickListener {
    final MyDialogActivity activity;

    public FinishDialogListener(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        activity.finish();
    }
}
