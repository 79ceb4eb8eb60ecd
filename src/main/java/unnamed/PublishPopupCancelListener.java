package unnamed;

import android.view.View;

/**
 * Cancel button handler for PublishPopup; it closes the popup and nothing else.
 */
class PublishPopupCancelListener implements View.OnClickListener {

    final PublishPopup popup;

    PublishPopupCancelListener(PublishPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View arg0) {
        popup.dismiss();
    }

}
