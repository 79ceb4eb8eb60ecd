/*
 * Intercepts the back key on a dialog of WatermarkAddActivity and instead shows a confirmation
 * alert that cannot be cancelled; its confirm button runs ConfirmCancelClickListener, which
 * reaches the activity through this listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class CancelDialogKeyListener implements DialogInterface.OnKeyListener {

	final WatermarkAddActivity activity;
	
	public CancelDialogKeyListener(WatermarkAddActivity act) {
		activity = act;
	
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			new AlertDialog.Builder(activity).setTitle("提示")
					.setCancelable(false)
					.setMessage("确定取消图片处理？")
					.setPositiveButton("确认",new ConfirmCancelClickListener(this))
					.setNegativeButton("取消",null)
					.create().show();
			// Returning true consumes the key, so the back press does not close the original
			// dialog.
			return true;
		} else {
			return false;
		}
	}
	
}
