/*
 * Resends a chat message at a fixed position when its dialog button is clicked, handing it back to
 * MessageChatActivity, which the owner's context must be. The message type picks the branch: for
 * MODE_6 and MODE_0 the old record is removed from the database and the list and then sent anew,
 * while MODE_2 and MODE_1 go through Upchat with the existing DAO. Any other type does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.prilatia.up.activity.other.MessageChatActivity;
import com.prilatia.up.domain.SDCardMessageDAO;

class ResendMessageClickListener implements OnClickListener {
	final ChatMessageAdapter owner; final int position;
	ResendMessageClickListener(ChatMessageAdapter chatMessageAdapter, int position) {
		this.owner = chatMessageAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SDCardMessageDAO messageDAO = owner.messages.get(position);
		String type = messageDAO.getCType();
		String filePath = messageDAO.getContent();
		String uuId = messageDAO.getUuId();
		
		// Any exception, including a failed cast when the context is not a MessageChatActivity, is
		// printed and the click ends.
		try {
			if (Constants.MODE_6.equals(type)) {
				DatabaseManager.getInstance(owner.context).deleteSDCardAllMessage(owner.targetId,owner.myId,uuId);
				owner.messages.remove(position);
				// MODE_6 sends only the text after the last slash, so "dir/sub/file" becomes
				// "file".
				String pathUrl = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
				((MessageChatActivity) owner.context).sendMessageChat(pathUrl,type,null);
			}else if (Constants.MODE_2.equals(type)) {
				((MessageChatActivity) owner.context).Upchat(filePath, messageDAO, 1, 0, Constants.MODE_2);
			}else if (Constants.MODE_0.equals(type)) {
				// MODE_0 resends the stored content unchanged after the same removal.
				DatabaseManager.getInstance(owner.context).deleteSDCardAllMessage(owner.targetId,owner.myId,uuId);
				owner.messages.remove(position);
				((MessageChatActivity) owner.context).sendMessageChat(filePath, type,null);
			}else if (Constants.MODE_1.equals(type)) {
				((MessageChatActivity) owner.context).Upchat(filePath, messageDAO, 1, 0, Constants.MODE_1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
