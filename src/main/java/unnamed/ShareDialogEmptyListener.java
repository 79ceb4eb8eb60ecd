/*
 * Click listener holding a ShareDialog whose onClick does nothing, so a click on its view triggers
 * no action.
 */
package unnamed;

import android.view.View;

class ShareDialogEmptyListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    ShareDialogEmptyListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
    }
}
