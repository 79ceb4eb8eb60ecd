/*
 * Ends the pull-to-refresh animation of the contacts list on any message. The message content is
 * ignored, and nothing happens if the list doesn't exist yet.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.other.ChatContactsActivity;

public class ChatRefreshHandler extends Handler {
	final ChatContactsActivity activity;

	public ChatRefreshHandler(ChatContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pulldownlistview != null) {
			activity.pulldownlistview.onRefreshComplete();
		}
	}

}
