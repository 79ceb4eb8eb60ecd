/*
 * Dialog button handler that only dismisses the dialog. The stored activity and the button index
 * are never used.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.FindFriendActionActivity;

public class DismissClickListener2 implements android.content.DialogInterface.OnClickListener {
	final FindFriendActionActivity activity;

	public DismissClickListener2(FindFriendActionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
