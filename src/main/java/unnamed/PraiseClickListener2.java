/*
 * Toggles the like state of a magazine feed item on tap. Once canOperate passes, it checks the
 * local block list for the item's author. It then flips is_praise on the item at once and hands
 * the new state, the item and the holder's praise text view to the adapter's sendPraise.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;

class PraiseClickListener2 implements View.OnClickListener {
    final ActionCardAdapter owner;
    final AttentionDAO dao;
    final ActionCardAdapter.MagazineHolder holder;

    PraiseClickListener2(final ActionCardAdapter owner, final AttentionDAO dao, final ActionCardAdapter.MagazineHolder holder) {
        this.owner = owner;
        this.dao = dao;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.canOperate(dao)) {
            // If a block record exists between the current user and the author and its type is
            // FLAG_1_D, the action stops with a toast. Any other type, or no record at all, lets
            // the action continue.
            BlackDAO black = DatabaseManager.getInstance(owner.context).getBlack(owner.currentUserId, dao.getUser_id());
            if (black != null) {
                String value = black.getType();
                if (Constants.FLAG_1_D.equals(value)) {
                    ToastUtils.show(owner.context, "该用户设置了权限，无法进行此操作");
                    return;
                }
            }
            String state = dao.getIs_praise();
            String id = dao.getSpot_news_id();
            // The tagged prefetch call runs before any state change, for both directions of the
            // toggle.
            Prefetcher.prefetchWithTag(owner.context, "杂志点赞事件");
            if (Constants.ENABLED.equals(state)) {
                state = Constants.DISABLED;
                // The item is updated before the request is sent, so the UI reflects the change
                // immediately. A state other than ENABLED or DISABLED sends nothing.
                dao.setIs_praise(Constants.DISABLED);
                owner.sendPraise(state, id, dao, holder.praiseText, false);
            } else if (Constants.DISABLED.equals(state)) {
                state = Constants.ENABLED;
                dao.setIs_praise(Constants.ENABLED);
                owner.sendPraise(state, id, dao, holder.praiseText, false);
            }
        }
    }
}
