/*
 * Tapping the dimmed placeholder area closes the popup; a null popup is ignored.
 */
package unnamed;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {
    final SharePopup owner;
    OverlayClickListener(SharePopup owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
    }
}
