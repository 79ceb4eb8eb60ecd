/*
 * Dialog button listener that, on any click, asks the activity to add a friend. It passes the
 * friend model, view and list position captured at construction, together with the OFF_STATE
 * constant and a false flag.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.activity.other.FindThemePlaymatesActivity;
import com.prilatia.up.domain.FriendsModel;

public class FindPlaymatesAddFriendListener implements DialogInterface.OnClickListener {
    final FindThemePlaymatesActivity activity;
    final FriendsModel model;
    final View view;
    final int position;

    public FindPlaymatesAddFriendListener(FindThemePlaymatesActivity findThemePlaymatesActivity, FriendsModel friendsModel, View view, int i) {
        this.activity = findThemePlaymatesActivity;
        this.model = friendsModel;
        this.view = view;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The OFF_STATE and false arguments are fixed, so every click makes the same request
        // whichever button fired.
        this.activity.AddFrind(this.model, Constants.OFF_STATE, this.view, false, this.position);
    }
}
