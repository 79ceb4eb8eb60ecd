/*
 * Closes the owning share popup when cancel is tapped; does nothing if the popup was never
 * created.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SharePopup owner;
    CancelClickListener(SharePopup owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
    }
}
