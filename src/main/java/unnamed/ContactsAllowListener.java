package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * "Allow" on the contacts access question: matches the phone's contacts against the users.
 */
public class ContactsAllowListener implements DialogInterface.OnClickListener {
	final NewFriendsActivity activity;

	public ContactsAllowListener(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getPhoneMatchFriends();
	}
}
