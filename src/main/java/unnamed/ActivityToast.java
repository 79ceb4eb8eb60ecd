/*
 * Shows alert dialogs and short toasts from any thread. showToast logs the text at the chosen
 * level, then posts a ToastRunnable to the UI thread, which cancels the toast held in currentToast
 * before it shows the new one.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ActivityToast {

    private static String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * Shared with ToastRunnable, which writes it on the UI thread.
     */
    static Toast currentToast;

    public final static void showDialog(Context context,String msg,String title)
    {
        // A null message shows nothing. Commas become line breaks, and the only button just
        // dismisses the dialog.
        if(msg != null) {
            msg = msg.replace(",", "\n");
            Log.d("Util", msg);
            new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton("知道了", null).create().show();
        }
    }

    public final static void showToast(Activity activity, String text, String logLevel) {
        if ("w".equals(logLevel)) {
			Log.w("sdkDemo", text);
		} else if ("e".equals(logLevel)) {
			Log.e("sdkDemo", text);
		} else {
			Log.d("sdkDemo", text);
		}
        
        activity.runOnUiThread(new ToastRunnable(activity, text));
    }

    public final static void showToast(Activity activity, String msg) {
        showToast(activity, msg, null);
    }

}
