/*
 * Dialog button handler that asks FollowActivity to change the follow relation with the captured
 * user through AddFrind. It passes OFF_STATE, the list row view that opened the dialog and false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.activity.me.FollowActivity;
import com.prilatia.up.domain.AtDAO;

public class FollowDialogListener implements DialogInterface.OnClickListener {

    final FollowActivity activity;
    final AtDAO user;
    final View view;

    public FollowDialogListener(FollowActivity activity, AtDAO user, View view) {
        this.activity = activity;
        this.user = user;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // All three arguments are fixed at construction, so one listener instance serves exactly
        // one user and one row.
        activity.AddFrind(user, AppConstants.OFF_STATE, view, false);
    }
}
