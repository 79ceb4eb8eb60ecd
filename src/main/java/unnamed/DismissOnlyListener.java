/*
 * Dialog button handler for the picture-publish screen that closes the dialog and does nothing
 * else; which button was pressed is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.record.PublishPicActivity;

public class DismissOnlyListener implements DialogInterface.OnClickListener {
    final PublishPicActivity activity;

    public DismissOnlyListener(PublishPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
