/*
 * Opens the comment screen for one feed item when it is tapped. It passes the item's comment count
 * and news id, but only after the owning ActionCardAdapter's canOperate check accepts the item.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.CommentActivity;
import com.prilatia.up.domain.AttentionDAO;

class CommentClickListener implements View.OnClickListener {
    final ActionCardAdapter owner;
    final AttentionDAO dao;

    CommentClickListener(final ActionCardAdapter owner, final AttentionDAO dao) {
        this.owner = owner;
        this.dao = dao;
    }

    @Override
    public void onClick(View v) {
        // Taps on items that fail canOperate are ignored without any feedback.
        if (owner.canOperate(dao)) {
            Intent intent = new Intent(owner.context, CommentActivity.class);
            intent.putExtra("Key_Comment_Count", dao.getComment_count());
            intent.putExtra("sn_id", dao.getSpot_news_id());
            owner.context.startActivity(intent);
        }
    }
}
