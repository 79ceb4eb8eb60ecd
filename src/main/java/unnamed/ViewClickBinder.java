/*
 * Lets the picture grid hand each image view and its click listener to the adapter. The adapter
 * then attaches praise gesture handling for this item, using the holder's praise view.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.domain.AttentionDAO;

class ViewClickBinder implements PicGridLayout.ImageClickBinder {
    final ActionCardAdapter owner;
    final AttentionDAO dao;
    final ActionCardAdapter.ActionHolder holder;

    ViewClickBinder(final ActionCardAdapter owner, final AttentionDAO dao, final ActionCardAdapter.ActionHolder holder) {
        this.owner = owner;
        this.dao = dao;
        this.holder = holder;
    }

    @Override
    public void setClickListener(View view, View.OnClickListener listener) {
        owner.attachPraiseGesture(view, listener, dao, holder.praiseView);
    }
}
