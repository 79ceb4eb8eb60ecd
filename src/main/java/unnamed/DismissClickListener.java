/*
 * Click handler that closes the host's popup window and does nothing while that field is null.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDialog host;

    DismissClickListener(ShareDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.popupWindow != null) {
            host.popupWindow.dismiss();
        }
    }
}
