package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * The "cancel" button of the cancel-follow dialog: only closes it.
 */
public class CancelDismissListener implements DialogInterface.OnClickListener {
	final NewFriendsActivity activity;

	public CancelDismissListener(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
