/*
 * Popup dismiss listener that keeps its owner but does nothing when the window closes.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {

    final FootPrintsPopupMarkerListener owner;

    PopupDismissListener3(FootPrintsPopupMarkerListener owner) {
        this.owner = owner;
    }

	@Override
	public void onDismiss() {
		
	}
}
