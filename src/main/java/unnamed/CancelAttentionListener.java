/*
 * Turns the positive button of the cancel-follow dialog into a follow change for one friend; the
 * fields carry what the activity needs to act on that row.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.activity.me.NewFriendsActivity;
import com.prilatia.up.domain.FriendsModel;

/**
 * Confirms "cancel follow" for one friend of the new friends list.
 */
public class CancelAttentionListener implements DialogInterface.OnClickListener {
	final NewFriendsActivity activity;
	final FriendsModel model;
	final View button;
	final int position;

	public CancelAttentionListener(NewFriendsActivity activity, FriendsModel model, View button, int position) {
		this.activity = activity;
		this.model = model;
		this.button = button;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// FOLLOW_TYPE_NONE asks for no follow; the button and position let the activity update
		// that row.
		activity.AddFrind(model, AppConstants.FOLLOW_TYPE_NONE, button, false, position);
	}
}
