/*
 * Click handler that opens the comment screen once canOperate accepts the item, passing the item's
 * comment count and spot news id as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.other.CommentActivity;
import com.prilatia.up.domain.AttentionDAO;

class CommentClickListener2 implements View.OnClickListener {
	final AttentionDAO dao;
	final ActionCardAdapter owner;

	CommentClickListener2(ActionCardAdapter owner,
			AttentionDAO dao) {
		this.owner = owner;
		this.dao = dao;
	}

	@Override
	public void onClick(View v) {
		if(!owner.canOperate(dao)) {
			return;
		}
		
		Intent intent = new Intent(owner.context,
				CommentActivity.class);
		// These extra keys must match the names the comment screen reads.
		intent.putExtra("Key_Comment_Count", dao.getComment_count());
		intent.putExtra("sn_id", dao.getSpot_news_id());
		owner.context.startActivity(intent);
	}

}
