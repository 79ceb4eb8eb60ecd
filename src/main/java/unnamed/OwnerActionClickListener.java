/*
 * On tap, and only if canOperate passes, asks the owning adapter to open the footprints view for
 * the item's author.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.domain.AttentionDAO;

class OwnerActionClickListener implements View.OnClickListener {
    final ActionCardAdapter owner;
    final AttentionDAO dao;

    OwnerActionClickListener(final ActionCardAdapter owner, final AttentionDAO dao) {
        this.owner = owner;
        this.dao = dao;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(dao)) {
            // The first argument is true only when the item's user_id equals the current user's
            // id.
            owner.openFootprints(owner.currentUserId.equals(dao.getUser_id()), dao);
        }
    }
}
