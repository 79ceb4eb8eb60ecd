package unnamed;

import android.view.View;

/**
 * Cancel button handler for PersonMessagePopup; it closes the popup and nothing else.
 */
class PersonPopupCancelListener implements View.OnClickListener {

	final PersonMessagePopup popup;

	PersonPopupCancelListener(PersonMessagePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View arg0) {
		popup.dismiss();
	}

}
