/*
 * Saves the show-friends-only switch into NearbySettingActivity's showShare preferences as
 * isShowFriend, after sending its tag through Prefetcher.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.prilatia.up.activity.other.NearbySettingActivity;

public class ShowFriendSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NearbySettingActivity activity;

    public ShowFriendSwitchListener(NearbySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        Prefetcher.prefetchWithTag(activity, "地图页筛选只显示找玩伴");
        SharedPreferences.Editor editor = activity.showShare.edit();
        // Checked stores SELECT_1 and unchecked stores SELECT_0. commit writes synchronously, so a
        // read right after sees the new value.
        if (checked) {// 只显示找玩伴 设置1
            editor.putString("isShowFriend", Constants.SELECT_1);
        } else {
            editor.putString("isShowFriend", Constants.SELECT_0);
        }
        editor.commit();
    }
}
