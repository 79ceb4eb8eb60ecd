/*
 * Clears the owner's showing flag on every dismissal, so the next togglePopup builds and shows a
 * new popup.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SharePopup owner;
    PopupDismissListener(SharePopup owner) {
        this.owner = owner;
    }
    public void onDismiss() {
        owner.popupShowing = false;
    }
}
