/*
 * Dialog button handler whose only effect is to dismiss the dialog that was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.RecommendActivityActivity;

public class DialogDismissListener4 implements DialogInterface.OnClickListener {
	final RecommendActivityActivity activity;

	public DialogDismissListener4(RecommendActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
