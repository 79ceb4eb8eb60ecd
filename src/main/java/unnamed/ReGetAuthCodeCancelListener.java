package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.init.PhoneAuthCodeActivity;

/**
 * 关闭对话框
 */
public class ReGetAuthCodeCancelListener implements DialogInterface.OnClickListener {
	final PhoneAuthCodeActivity activity;

	public ReGetAuthCodeCancelListener(PhoneAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
