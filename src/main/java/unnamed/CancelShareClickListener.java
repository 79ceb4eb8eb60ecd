/*
 * Click handler for ShareDialog's cancel button: it closes the dialog's popup window if one has
 * been created, and otherwise does nothing.
 */
package unnamed;

import android.view.View;

/**
 * 取消分享点击事件
 */
class CancelShareClickListener implements View.OnClickListener {
    final ShareDialog owner;

    CancelShareClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
    }
}
