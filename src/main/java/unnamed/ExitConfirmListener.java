/*
 * Dialog confirm handler that closes the dialog first and then finishes PublishPicActivity,
 * leaving the publish screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.record.PublishPicActivity;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    final PublishPicActivity activity;

    public ExitConfirmListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
