package unnamed;

import android.view.View;

/**
 * Cancel button handler for ForgetPasswordPopup; it closes the popup and nothing else.
 */
class PopupCancelListener implements View.OnClickListener {

    final ForgetPasswordPopup popup;

    PopupCancelListener(ForgetPasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View arg0) {
        popup.dismiss();
    }

}
