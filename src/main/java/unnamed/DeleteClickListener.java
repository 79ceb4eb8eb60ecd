/*
 * Closes the popup if present, then starts deleting the owner's post, which shows its own progress
 * dialog.
 */
package unnamed;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final SharePopup owner;
    DeleteClickListener(SharePopup owner) {
        this.owner = owner;
    }
    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        owner.deletePost();
    }
}
