package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * "Don't allow" on the contacts access question: only closes the dialog.
 */
public class ContactsDenyListener implements DialogInterface.OnClickListener {
	final NewFriendsActivity activity;

	public ContactsDenyListener(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
