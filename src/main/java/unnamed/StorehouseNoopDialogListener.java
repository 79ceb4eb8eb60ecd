/*
 * Dialog button handler for the watermark storehouse screen whose click performs no action,
 * leaving what happens next to the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.record.WatermarkStorehouseActivity;

public class StorehouseNoopDialogListener implements DialogInterface.OnClickListener {
    final WatermarkStorehouseActivity activity;

    public StorehouseNoopDialogListener(WatermarkStorehouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
