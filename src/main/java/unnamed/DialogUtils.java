package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * Static access to one loading dialog at a time, built by ProgressDialogHelper.
 */
public class DialogUtils {

	private static Dialog dialog;

	public static Dialog createLoadingDialog(Activity context, String tipMessage) {
		dialog = ProgressDialogHelper.getSharedInstance().createProgressDialog(
				context, tipMessage);
		return dialog;
	}

	public static Dialog createProgressDialog(Activity context, String tipMessage) {
		return createLoadingDialog(context, tipMessage);
	}

	/**
	 * Closes the dialog made last, if it still shows, before a new one is made.
	 */
	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public static void resetDialog() {
		dismissDialog();
	}

	public static void prepare() {
		dismissDialog();
	}
}
