/*
 * Closes the owner's popup and opens EachAttentionActivity for the message at the stored position.
 * Only two extras are passed, with no length or send flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.prilatia.up.activity.other.EachAttentionActivity;

class OpenAttentionDetailSimpleClickListener implements OnClickListener {
	final ChatMessageAdapter owner; final int position;
	OpenAttentionDetailSimpleClickListener(ChatMessageAdapter chatMessageAdapter, int position) {
		this.owner = chatMessageAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		// The message content travels as content and its chat type as chatType.
		String id = owner.messages.get(position).getContent();
		String chatType = owner.messages.get(position).getCType();
		Intent simpleIntent = new Intent(owner.context, EachAttentionActivity.class);
		simpleIntent.putExtra("content", id);
		simpleIntent.putExtra("chatType",chatType);
		owner.context.startActivity(simpleIntent);
	}
}
