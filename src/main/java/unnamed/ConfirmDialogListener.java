/*
 * Dialog button handler that asks the watermark presenter to delete the package in the preview
 * activity's categoryModel. The model is read at click time, not when the listener is built.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.record.WatermarkProviewActivity;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final WatermarkProviewActivity activity;
    final WatermarkManager presenter;

    public ConfirmDialogListener(WatermarkProviewActivity activity, WatermarkManager presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.deletePackage(activity.categoryModel);
    }
}
