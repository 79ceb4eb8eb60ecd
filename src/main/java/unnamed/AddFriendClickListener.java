/*
 * Dialog button handler that asks NearbyActivity's AddFrind to act on one nearby user, using the
 * model, row view and list position captured when the dialog was built.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.domain.NearbyUserModel;

public class AddFriendClickListener implements DialogInterface.OnClickListener {
    final NearbyActivity activity;
    final NearbyUserModel model;
    final View view;
    final int position;

    public AddFriendClickListener(NearbyActivity activity, NearbyUserModel model, View view, int position) {
        this.activity = activity;
        this.model = model;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is ignored, so any button wired to this listener makes the same call
        // with OFF_STATE and false.
        activity.AddFrind(model, Constants.OFF_STATE, view, false, position);
    }

}
