/*
 * Dialog button handler that opens MyActivity and then finishes MyDialogActivity, so the dialog
 * screen is not left on the back stack. The which argument is not checked.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilatia.up.activity.other.MyActivity;
import com.prilatia.up.activity.other.MyDialogActivity;

public class MainDialogListener implements DialogInterface.OnClickListener {
    final MyDialogActivity activity;

    public MainDialogListener(MyDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Intent intent = new Intent(activity, MyActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
