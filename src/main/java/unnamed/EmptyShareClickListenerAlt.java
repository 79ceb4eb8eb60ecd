/*
 * A second click listener for a SharePopup that likewise ignores every click.
 */
package unnamed;

import android.view.View;

class EmptyShareClickListenerAlt implements View.OnClickListener {
    final SharePopup owner;

    EmptyShareClickListenerAlt(SharePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
