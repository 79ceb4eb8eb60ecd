/*
 * Dialog button listener that dismisses the dialog it was clicked in; it does not check the button
 * index passed to onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.fragment.FindMapFragment;

public class DialogDismissListener5 implements DialogInterface.OnClickListener {

	/**
	 * 说明：点击后关闭对话框
	 */
	final FindMapFragment fragment;
	public DialogDismissListener5(FindMapFragment findMapFragment) {
		this.fragment = findMapFragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
