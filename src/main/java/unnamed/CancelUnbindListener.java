package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * The "cancel" button of the unbind-contacts dialog: only closes it.
 */
public class CancelUnbindListener implements DialogInterface.OnClickListener {
	final NewFriendsActivity activity;

	public CancelUnbindListener(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
