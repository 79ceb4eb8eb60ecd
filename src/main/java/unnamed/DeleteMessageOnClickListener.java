/*
 * Removes one chat message by its captured index from the database and from the owner's list. If
 * that message is the newest, it first resets the unread record to the message before it, or
 * clears the record when none is left.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.prilatia.up.domain.SDCardMessageDAO;

class DeleteMessageOnClickListener implements OnClickListener {
	final ChatMessageAdapter owner; final int positon;
	DeleteMessageOnClickListener(ChatMessageAdapter chatMessageAdapter, int position) {
		this.owner = chatMessageAdapter;
		this.positon = position;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		// With 2 messages and positon 1, the unread record is updated from messages.get(0); the
		// uuid below is read before the entry is removed.
		if (owner.messages.size()-1==positon) {
			if (positon==0) {
				DatabaseManager.getInstance(owner.context).clearSDCardUnreadContent(owner.targetId,owner.myId);
			}else {
				SDCardMessageDAO dao = owner.messages.get(positon-1);
				DatabaseManager.getInstance(owner.context).updateSDCardUnreadMessage(dao, owner.myId);
			}
		}
		String chatId = owner.messages.get(positon).getUuId();
		DatabaseManager.getInstance(owner.context).deleteSDCardAllMessage(owner.targetId, owner.myId, chatId);
		owner.messages.remove(positon);
		owner.notifyDataSetChanged();
	}
}
