/*
 * Dialog button handler for the watermark preview screen that performs no action of its own,
 * leaving what happens next to the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.record.WatermarkProviewActivity;

public class NoopDialogListener implements DialogInterface.OnClickListener {
    final WatermarkProviewActivity activity;

    public NoopDialogListener(WatermarkProviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
