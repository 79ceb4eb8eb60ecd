/*
 * Click handler that closes the given popup window when a view is clicked, and ignores the click
 * when no window was supplied.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements View.OnClickListener {
    
    final FootPrintsPopupMarkerListener owner;
    final PopupWindow window;
    
    PopupDismissListener2(FootPrintsPopupMarkerListener owner, PopupWindow window){
        super();
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window != null) {
            window.dismiss();
        }
    }
}
