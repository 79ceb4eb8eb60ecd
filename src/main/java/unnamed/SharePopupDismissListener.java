/*
 * Dismiss listener installed by ShareDialog.initPopup; clearing popupShowing makes the next
 * showPopup build a new popup.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * 弹出框关闭事件
 */
class SharePopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareDialog owner;

    SharePopupDismissListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.popupShowing = false;
    }
}
