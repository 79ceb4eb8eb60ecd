/*
 * Click handler that only shows the toast "先关注一个用户", asking the user to follow someone first; it
 * changes no activity state.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.HaoYouRecommendActivity;

public class FollowFirstHintListener implements View.OnClickListener {
    final HaoYouRecommendActivity activity;

    public FollowFirstHintListener(HaoYouRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.show(activity, "先关注一个用户");
    }
}
