/*
 * Dialog confirm handler. It dismisses the dialog, creates a PushSettingsRequest for the current
 * user with returnPushListener as its callback, and opens the chat screen right away instead of
 * waiting for that callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindFriendActionActivity;

public class OpenChatClickListener implements android.content.DialogInterface.OnClickListener {
	final FindFriendActionActivity activity;

	public OpenChatClickListener(FindFriendActionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new PushSettingsRequest(activity, activity.mUserId, activity.returnPushListener, AppConstants.TAB_5,
				AppConstants.REPLY_1_B, AppConstants.IS_MSG_KEY);
		activity.MessageChatIntent();
	}
}
