/*
 * Receives chat-message broadcasts while the chat screen is alive. A message from the user being
 * chatted with is marked read, saved, appended to the list and scrolled to. A message from anyone
 * else only raises the unread count shown in the left title.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.domain.SDCardMessageDAO;

public class NewMessageReceiver extends BroadcastReceiver {

    final MessageChatActivity activity;

    public NewMessageReceiver(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Constants.CHAT_MESSAGE_ACTION)) {
            SDCardMessageDAO dao = (SDCardMessageDAO) intent.getSerializableExtra("SDCardMessageDAO");
            if (dao.getUser_id().equals(activity.otherUser_id)) {
            	// The message is marked seen with a count of 0 and written to the database before
            	// it is added and shown.
            	dao.setIsLook(Constants.FLAG_0);
				dao.setCount("0");
				activity.dbService.updateSDCardUnreadMessageFields(dao);
                activity.mSecrenLists.add(dao);
                activity.burningMe();
                activity.mAdatpter.updateMessages(activity.mSecrenLists);
                if(activity.mSecrenLists.size()>0) {
                	// Scrolls to the last row, which holds the message just added.
                	activity.mListView.setSelection(activity.mSecrenLists.size()-1);
				}
            } else {
                // With no earlier unread list, each message from another user adds one to the
                // count.
                if (activity.allunReadLists == null
                        || activity.allunReadLists.size() == 0) {
                    activity.messageCount += 1;
                } else {
                    // The first such message sets the count to the earlier unread number plus one,
                    // so 3 unread gives 4. Tag then becomes 1 and later messages add one each.
                    if (activity.tag == 0) {
                        activity.messageCount = activity.allunReadLists.size() + 1;
                        activity.tag = 1;
                    } else {
                        activity.messageCount += 1;
                    }

                }
                activity.leftText.setText("私信" + "(" + activity.messageCount + ")");
            }
        }
    }
}
