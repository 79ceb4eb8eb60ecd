/*
 * When the activity action request succeeds, opens the chat screen through the activity's
 * MessageChatIntent; nothing is done on failure.
 */
package unnamed;

import com.prilatia.up.activity.other.FindFriendActionActivity;

public class ChatOpenCallback implements ActivityActionApi.ActivityActionListener {

	final FindFriendActionActivity activity;

	public ChatOpenCallback(FindFriendActionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.MessageChatIntent();
	}
}
