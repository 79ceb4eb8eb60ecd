/*
 * Dialog button handler that dismisses the clicked dialog, whichever button was pressed, and
 * changes nothing on PhoneRegisterActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.init.PhoneRegisterActivity;

/**
 * 关闭对话框
 */
public class DismissDialogClickListener implements DialogInterface.OnClickListener{
	final PhoneRegisterActivity activity;

	public DismissDialogClickListener(PhoneRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
