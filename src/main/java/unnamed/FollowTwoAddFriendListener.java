/*
 * Dialog button handler in FollowTwoActivity that sends a follow request of type OFF_STATE for the
 * given user, passing the row view it was built with and false as the last argument.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.activity.me.FollowTwoActivity;
import com.prilatia.up.domain.AtDAO;

public class FollowTwoAddFriendListener implements DialogInterface.OnClickListener {

    final FollowTwoActivity activity;
    final AtDAO dao;
    final View view;

    public FollowTwoAddFriendListener(FollowTwoActivity activity, AtDAO dao, View view) {
        this.activity = activity;
        this.dao = dao;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.AddFrind(dao, Constants.OFF_STATE, view, false);

    }
}
