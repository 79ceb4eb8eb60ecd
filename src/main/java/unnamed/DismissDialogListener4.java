/*
 * Dialog button handler that only dismisses the dialog; onClick never reads the stored
 * PublishLocationActivity or the pressed button.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.record.PublishLocationActivity;

public class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final PublishLocationActivity activity;

    public DismissDialogListener4(PublishLocationActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
