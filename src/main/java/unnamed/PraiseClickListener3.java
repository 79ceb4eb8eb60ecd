/*
 * Click handler that flips an item's praise state. After canOperate passes, it looks up a
 * black-list record for the current user and the item's author and refuses if that record's type
 * is FLAG_1_D. Otherwise it flips is_praise locally and sends the new value through the adapter.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;

class PraiseClickListener3 implements View.OnClickListener {
	final ActionCardAdapter.ActionHolder holder;
	final AttentionDAO dao;
	final ActionCardAdapter owner;

	PraiseClickListener3(ActionCardAdapter owner, AttentionDAO dao, ActionCardAdapter.ActionHolder item) {
		this.owner = owner;
		this.dao = dao;
		holder = item;
	}

	@Override
	public void onClick(View v) {
		if(!owner.canOperate(dao)) {
			return;
		}
		
		DatabaseManager manager = DatabaseManager.getInstance(owner.context);
		BlackDAO blackDAO = manager.getBlack(
				owner.currentUserId, this.dao.getUser_id());
		
		if (blackDAO != null) {	// 如果找到记录
			String blackType = blackDAO.getType();
			if (Constants.FLAG_1_D.equals(blackType)) {
				ToastUtils.show(owner.context, "该用户设置了权限，无法进行此操作");
				return;
			}
		}
		
		String isPraise = dao.getIs_praise();
		final String snId = dao.getSpot_news_id();
		Prefetcher.prefetchWithTag(owner.context, "杂志点赞事件");
		// Only "1" and "0" are handled. Any other is_praise value, including null, leaves the item
		// unchanged and sends nothing.
		if (Constants.ENABLED.equals(isPraise)) {
			this.dao.setIs_praise(Constants.DISABLED);
			owner.sendPraise(Constants.DISABLED, snId, this.dao, holder.praiseView, false);
		} else if (Constants.DISABLED.equals(isPraise)) {
			this.dao.setIs_praise(Constants.ENABLED);
			owner.sendPraise(Constants.ENABLED, snId, this.dao, holder.praiseView, false);
		}
	}

}
