/*
 * Dialog button handler for FollowActivity whose click only dismisses its dialog, leaving the
 * activity's lists and follow state untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.FollowActivity;

public class CancelFollowDialogListener implements DialogInterface.OnClickListener {

    final FollowActivity activity;

    public CancelFollowDialogListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
