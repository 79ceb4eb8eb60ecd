/*
 * Closes the dialog whose button it handles, whichever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissDialogClickListener3 implements OnClickListener {
	final ChatMessageAdapter owner;
	DismissDialogClickListener3(ChatMessageAdapter chatMessageAdapter) {
		this.owner = chatMessageAdapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
