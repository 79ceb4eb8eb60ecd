/*
 * Runs on the UI thread for ActivityToast.showToast. It cancels any toast still held in
 * currentToast and shows a new short one, so toasts never stack.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	
	private final Activity activity;
	private final String message;
	
	ToastRunnable(Activity activity, String text) {
		this.activity = activity;
		this.message = text;
	}
	
	@Override
	public void run() {
		if(ActivityToast.currentToast != null) {
	        ActivityToast.currentToast.cancel();
	        ActivityToast.currentToast = null;
	    }
        
        ActivityToast.currentToast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        ActivityToast.currentToast.show();
    }
}
