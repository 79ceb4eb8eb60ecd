/*
 * Click handler that closes the ShareDialog popup, when there is one, and then starts the deletion
 * through deleteWork.
 */
package unnamed;

import android.view.View;

/**
 * 删除作品点击事件
 */
class DeleteWorkClickListener implements View.OnClickListener {
    final ShareDialog owner;

    DeleteWorkClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        owner.deleteWork();
    }
}
