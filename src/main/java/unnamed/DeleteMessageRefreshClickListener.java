/*
 * Handles a delete tap from the popup: it drops the message at the stored position from storage
 * and from the owner's messages list and refreshes the adapter. Deleting the final message also
 * rewrites the unread preview to the entry before it, or clears the preview if the list had one
 * entry.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.prilatia.up.domain.SDCardMessageDAO;

class DeleteMessageRefreshClickListener implements OnClickListener {
	final ChatMessageAdapter owner; final int position;
	DeleteMessageRefreshClickListener(ChatMessageAdapter chatMessageAdapter, int position) {
		this.owner = chatMessageAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		if (owner.messages.size()-1==position) {
			if (position==0) {
				DatabaseManager.getInstance(owner.context).clearSDCardUnreadContent(owner.targetId,owner.myId);
			}else {
				SDCardMessageDAO dao = owner.messages.get(position-1);
				DatabaseManager.getInstance(owner.context).updateSDCardUnreadMessage(dao, owner.myId);
			}
		}
		// The uuid is read first, since removing the entry shifts every later index down by one.
		String chatId = owner.messages.get(position).getUuId();
		DatabaseManager.getInstance(owner.context).deleteSDCardAllMessage(owner.targetId, owner.myId, chatId);
		owner.messages.remove(position);
		owner.notifyDataSetChanged();
	}
}
