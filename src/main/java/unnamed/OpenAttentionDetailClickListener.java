/*
 * Closes the owner's popup and opens EachAttentionActivity for the message at a position fixed at
 * construction, passing four extras read from that message.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.prilatia.up.activity.other.EachAttentionActivity;

class OpenAttentionDetailClickListener implements OnClickListener {
	final ChatMessageAdapter owner; final int position;
	OpenAttentionDetailClickListener(ChatMessageAdapter chatMessageAdapter, int position) {
		this.owner = chatMessageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		// The content field goes out under the key content, the chat type under chatType, and the
		// int length and send flag under videoLength and send.
		String id = owner.messages.get(position).getContent();
		String chatType = owner.messages.get(position).getCType();
		int is_send = owner.messages.get(position).getIs_send();
		int videoLength = owner.messages.get(position).getLength();
		Intent typeIntent = new Intent(owner.context, EachAttentionActivity.class);
		typeIntent.putExtra("content", id);
		typeIntent.putExtra("chatType",chatType);
		typeIntent.putExtra("videoLength", videoLength);
		typeIntent.putExtra("send", is_send);
		owner.context.startActivity(typeIntent);
	}
}
