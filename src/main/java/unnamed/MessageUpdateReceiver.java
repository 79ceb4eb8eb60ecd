/*
 * Updates MessageActivity as messages arrive. MESSAGE_RECEIVER_ACTION carries an SDCardMessageDAO
 * for a private chat; SYSTEM_MESSAGE_ACTION carries an XMPPCommendDAO for the system list. Each
 * raises its tab's bracketed count by one, updates the list and the adapter, and toggles that
 * tab's empty layout. A broadcast without the expected extra is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.main.MessageActivity;
import com.prilatia.up.domain.SDCardMessageDAO;
import com.prilatia.up.domain.XMPPCommendDAO;

public class MessageUpdateReceiver extends BroadcastReceiver {
    final MessageActivity activity;

    public MessageUpdateReceiver(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Constants.MESSAGE_RECEIVER_ACTION)) {
            SDCardMessageDAO sDCardMessageDAO = (SDCardMessageDAO) intent
                    .getSerializableExtra("SDCardMessageDAO");
            if (sDCardMessageDAO != null) {
                String str = activity.mPrivateRadio.getText().toString();
                // The count is kept only in the label text, which must be either the bare name or
                // name(number). The bare "私信" has length 2, so the count starts at 1. "私信(4)"
                // gives substring(3, 4) = "4", which becomes 5.
                int count = 1;
                if (str.length() > 3) {
                    String sub = str.substring(3, str.length() - 1);
                    count = Integer.parseInt(sub);
                    count++;
                }
                activity.mPrivateRadio.setText("私信(" + count + ")");

                String userId = sDCardMessageDAO.getUser_id();
                // The row shown is this sender's stored unread summary, read back from
                // DatabaseManager, not the incoming message itself.
                SDCardMessageDAO sDCardUnreadMessage = DatabaseManager.getInstance(activity).getSDCardUnreadMessage(activity.myUserId, userId);
                int position = -1;
                for (int i = 0; i < activity.secrenLists.size(); i++) {
                    String friendUserId = activity.secrenLists.get(i).getUser_id();
                    if (userId.equals(friendUserId)) {
                        position = i;
                        break;
                    }
                }
                // The sender's row always ends up first. A new sender is inserted at index 0. An
                // existing one is removed from its slot and reinserted at 0, so a sender at index
                // 3 moves to the top without being duplicated.
                if (position == -1) {
                    activity.secrenLists.add(0,sDCardUnreadMessage);
                } else {
                    activity.secrenLists.remove(position);
                    activity.secrenLists.add(0, sDCardUnreadMessage);
                }
                activity.mSecrenAdapter.setMessages(activity.secrenLists);
                if (activity.secrenLists == null
                        || activity.secrenLists.size() == 0) {
                    activity.privateLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.privateLayout.setVisibility(View.GONE);
                }
            }
        } else if (action.equals(Constants.SYSTEM_MESSAGE_ACTION)) {
            XMPPCommendDAO xMPPCommendDAO = (XMPPCommendDAO) intent
                    .getSerializableExtra("XMPPCommendDAO");
            if (xMPPCommendDAO != null) {
                String str = activity.messageRadio.getText().toString();
                int count = 1;
                // Same parse as for private chats: "消息(12)" gives "12", and the label becomes
                // "消息(13)".
                if (str.length() > 3) {
                    String sub = str.substring(3, str.length() - 1);
                    count = Integer.parseInt(sub);
                    count++;
                }
                activity.messageRadio.setText("消息(" + count + ")");

                // Notices are appended at the end. The delete listener maps row 0 to the last
                // index, so the newest notice is the top row.
                activity.sysLists.add(xMPPCommendDAO);
                activity.mAdapter.setData(activity.sysLists);

                if (activity.sysLists == null || activity.sysLists.size() == 0) {
                    activity.systemLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.systemLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
