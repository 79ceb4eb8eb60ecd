/*
 * Cancel-button handler that closes the DeletePopupWindow it was built with.
 */
package unnamed;

import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
	final DeletePopupWindow popup;

	DismissClickListener4(DeletePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
