/*
 * Copies a message's text to the clipboard after closing the owning ChatMessageAdapter's popup; it
 * reads the owner's popupWindow and context fields, so both must be set by the time of the click.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class CopyTextClickListener implements OnClickListener {
	final ChatMessageAdapter owner; final TextView textView;
	CopyTextClickListener(ChatMessageAdapter chatMessageAdapter, TextView textView) {
		this.owner = chatMessageAdapter;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) owner.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace is trimmed before the text replaces the clipboard
		// contents.
		cmb.setText(textView.getText().toString()
				.trim());
	}
}
