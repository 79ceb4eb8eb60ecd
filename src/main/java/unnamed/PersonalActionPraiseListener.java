/*
 * Praise-button listener for the activity's current item. It first looks up a block record between
 * the current user and the item's author, and a record of type FLAG_1_D stops the action with a
 * toast. Otherwise it records a prefetch tag and flips is_praise between ENABLED and DISABLED.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.BlackDAO;

public class PersonalActionPraiseListener implements View.OnClickListener {
	final PersonalActionActivity activity;

	public PersonalActionPraiseListener(PersonalActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BlackDAO blackDAO = DatabaseManager.getInstance(activity.mContext).getBlack(
				activity.mUserId, activity.mDao.getUser_id());
		if(blackDAO != null){
			String type = blackDAO.getType();
			if(Constants.FLAG_1_D.equals(type)){
				ToastUtils.show(activity.mContext, "该用户设置了权限，无法进行此操作");
				return;
			}
		}
		String is_praise = activity.mDao.getIs_praise();
		// This runs before the state check, so a click still records the tag even when is_praise
		// is neither value and nothing toggles.
		Prefetcher.prefetchWithTag(activity.mContext, "杂志点赞事件");
		if (Constants.ENABLED.equals(is_praise)) {
			// The model is updated before DoPraises so that the call sees the new state. The final
			// false argument is passed through unchanged.
			activity.mDao.setIs_praise(Constants.DISABLED);
			activity.DoPraises(Constants.DISABLED, activity.mDao, activity.holder.itemHolder, false);
		} else if (Constants.DISABLED.equals(is_praise)) {
			activity.mDao.setIs_praise(Constants.ENABLED);
			activity.DoPraises(Constants.ENABLED, activity.mDao, activity.holder.itemHolder, false);
		}
	}
}
