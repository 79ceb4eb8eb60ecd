/*
 * Dialog button handler for PersonalMessageActivity that sends a follow request using the user id,
 * follow type and label captured when the dialog was built, so each dialog acts on one fixed user
 * and request type.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.prilatia.up.activity.me.PersonalMessageActivity;

public class PersonalMessageAddFriendListener implements DialogInterface.OnClickListener {

	final PersonalMessageActivity activity;

	final String userId, followType;

	final TextView followText;

	public PersonalMessageAddFriendListener(PersonalMessageActivity activity,
			String userId, String followType, TextView followText) {
		this.activity = activity;
		this.userId = userId;
		this.followType = followType;
		this.followText = followText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.AddFrind(userId, followType, followText);
	}
}
