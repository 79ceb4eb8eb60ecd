/*
 * Click listener tied to a SharePopup whose onClick does nothing, so its button has no effect.
 */
package unnamed;

import android.view.View;

/**
 * 空实现的Button点击监听
 */
class EmptyShareClickListener implements View.OnClickListener {
    final SharePopup owner;

    EmptyShareClickListener(SharePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
