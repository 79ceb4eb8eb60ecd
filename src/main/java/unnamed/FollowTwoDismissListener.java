/*
 * Dialog button handler for FollowTwoActivity that only closes the dialog it was pressed in,
 * changing no list or follow state.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.FollowTwoActivity;

public class FollowTwoDismissListener implements DialogInterface.OnClickListener {

    final FollowTwoActivity activity;

    public FollowTwoDismissListener(FollowTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

}
