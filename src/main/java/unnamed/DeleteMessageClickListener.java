/*
 * Deletes the chat message at a position fixed at construction, removing it from both the database
 * and the owner's messages list, then redraws. When it is the last message, the conversation's
 * stored unread preview is first cleared or moved back to the previous message.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.prilatia.up.domain.SDCardMessageDAO;

class DeleteMessageClickListener implements OnClickListener {
	final ChatMessageAdapter owner; final int position;
	DeleteMessageClickListener(ChatMessageAdapter chatMessageAdapter, int position) {
		this.owner = chatMessageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		// Four messages, position 3: messages.get(2) becomes the stored preview; a lone message at
		// position 0 clears it instead.
		if (owner.messages.size()-1==position) {
			if (position==0) {
				DatabaseManager.getInstance(owner.context).clearSDCardUnreadContent(owner.targetId,owner.myId);
			}else {
				SDCardMessageDAO dao = owner.messages.get(position-1);
				DatabaseManager.getInstance(owner.context).updateSDCardUnreadMessage(dao, owner.myId);
			}
		}
		String chatId = owner.messages.get(position).getUuId();
		DatabaseManager.getInstance(owner.context).deleteSDCardAllMessage(owner.targetId, owner.myId, chatId);
		owner.messages.remove(position);
		owner.notifyDataSetChanged();
	}
}
