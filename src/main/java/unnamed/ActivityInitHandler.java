/*
 * Sets up PersonalActionActivity's detail screen when a message arrives; the message content
 * itself is never read. With a known snId it only requests the detail from the server. Otherwise
 * it takes the AttentionDAO passed in the intent and copies its ids onto the activity. It then
 * looks up the local black-list row, binds the item and loads the first review page. Last, it
 * decides whether the share controls show.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.BlackDAO;

public class ActivityInitHandler extends Handler {
    final PersonalActionActivity activity;

    public ActivityInitHandler(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!StringUtils.isEmpty(activity.snId)) {
            // This branch returns without touching fromMe or the share views.
            activity.requestDynamicDetail(activity.mUserId, activity.snId);
        } else {
            activity.mDao = (AttentionDAO) activity.getIntent().getSerializableExtra("AttentionDAO");
            if (activity.mDao != null) {
                activity.holder.view.setVisibility(View.VISIBLE);
                activity.snId = activity.mDao.getSpot_news_id();
                activity.targetId = activity.mDao.getUser_id();

                // 请求本地黑名单数据
                if (!StringUtils.isEmpty(activity.targetId)) {
                    // dbBlack and dbType keep their earlier values when no row exists for this
                    // user pair.
                    DatabaseManager dm = DatabaseManager.getInstance(activity);
                    BlackDAO blackDao = dm.getBlack(activity.mUserId, activity.targetId);
                    if (blackDao != null) {
                        activity.dbBlack = blackDao.getBlack();
                        activity.dbType = blackDao.getType();
                    }
                }
                activity.bindingView1(activity.holder.itemHolder, activity.mDao);
                activity.GetReviewList("0", 1);
            }

            // 显示发现view规则
            if (activity.mUserId.equals(activity.targetId)) {
                activity.fromMe = true;
            } else {
                activity.fromMe = false;
            }

            // INVISIBLE hides the share controls but keeps their space. They are hidden only for
            // another user's item whose sn_type equals STATUS_3.
            if (activity.fromMe) {
                ((ViewGroup) activity.holder.itemHolder.shareText.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) activity.floatShareIB.getParent()).setVisibility(View.VISIBLE);
            } else if (activity.mDao != null
                    && Constants.STATUS_3.equals(activity.mDao.getSn_type())) {
                ((ViewGroup) activity.holder.itemHolder.shareText.getParent()).setVisibility(View.INVISIBLE);
                ((ViewGroup) activity.floatShareIB.getParent()).setVisibility(View.INVISIBLE);
            } else {
                ((ViewGroup) activity.holder.itemHolder.shareText.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) activity.floatShareIB.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }
}
