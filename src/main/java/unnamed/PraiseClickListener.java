/*
 * Click handler for one item's like button. It first looks up a block record between the current
 * user and the item's author in the local database. If that record's type is FLAG_1_D, it stops
 * with a toast. Otherwise it logs an analytics event, flips the item's is_praise flag, and asks
 * the activity to send the matching request; PraiseAjaxCallback applies the server's answer.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;

public class PraiseClickListener implements View.OnClickListener {
    final PersonalActionActivity activity;
    final AttentionDAO attention;
    final PersonalActionActivity.ItemHolder viewHolder;

    public PraiseClickListener(PersonalActionActivity activity, AttentionDAO dao, PersonalActionActivity.ItemHolder viewHolder) {
        this.activity = activity;
        this.attention = dao;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        BlackDAO blackDAO = DatabaseManager.getInstance(this.activity.mContext)
                .getBlack(this.activity.mUserId, this.attention.getUser_id());
        // With no block record, the click proceeds normally.
        if (blackDAO != null) {
            String type = blackDAO.getType();
            if (Constants.FLAG_1_D.equals(type)) {
                ToastUtils.show(this.activity.mContext, "该用户设置了权限，无法进行此操作");
                return;
            }
        }
        String isPraise = this.attention.getIs_praise();
        EventLogger.onEvent(this.activity.mContext, "杂志点赞事件");
        // The flag is flipped before the request is sent. A value that is neither ENABLED nor
        // DISABLED does nothing after the event is logged.
        if (Constants.ENABLED.equals(isPraise)) {
            this.attention.setIs_praise(Constants.DISABLED);
            this.activity.DoPraises(Constants.DISABLED, this.attention, this.viewHolder, false);
            return;
        } else if (Constants.DISABLED.equals(isPraise)) {
            this.attention.setIs_praise(Constants.ENABLED);
            this.activity.DoPraises(Constants.ENABLED, this.attention, this.viewHolder, false);
            return;
        } else {
            return;
        }
    }
}
