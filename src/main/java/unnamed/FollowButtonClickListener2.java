/*
 * Forwards a follow-button tap to the adapter's item listener, together with the row position and
 * target id captured when the row was bound. The tap is dropped when canOperate rejects the item
 * or when no listener is set.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.domain.AttentionDAO;

class FollowButtonClickListener2 implements View.OnClickListener {
    final ActionCardAdapter owner;
    final AttentionDAO dao;
    final int position;
    final String id;

    FollowButtonClickListener2(final ActionCardAdapter owner, final AttentionDAO dao, final int position, final String id) {
        this.owner = owner;
        this.dao = dao;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(dao)) {
            // itemListener is read at click time, so a listener set after binding still receives
            // the tap.
            if (null != owner.itemListener) {
                owner.itemListener.onGuanZhuClick(v, position, id);
            }
        }
    }
}
