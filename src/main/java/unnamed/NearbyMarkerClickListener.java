/*
 * Opens a detail screen for a tapped map marker, based on the NearbyMapModel attached to it. A
 * marker whose model is not clickable does nothing. An sn_type of -1 opens the user's personal
 * page. Otherwise, sub_category TYPE_1 or TYPE_2 opens the find-friend screen with sn_id and
 * user_id, and any other value opens the post detail screen with sn_id only.
 */
package unnamed;

import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.prilatia.up.activity.main.NearbyActivity;
import com.prilatia.up.activity.me.PersonalMessageActivity;
import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.domain.NearbyMapModel;

public class NearbyMarkerClickListener implements AMap.OnMarkerClickListener {
    final NearbyActivity activity;
    public NearbyMarkerClickListener(NearbyActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        NearbyMapModel mapModel = (NearbyMapModel) marker.getObject();
        if (mapModel.isCanClick()) {
            // The numeric type is compared as text, so only the value -1 takes this branch.
            if ("-1".equals(String.valueOf(mapModel.getSn_type()))) {
                Prefetcher.prefetchWithTag(activity, "地图页跳转个人主页");
                Intent intent = new Intent(activity, PersonalMessageActivity.class);
                intent.putExtra("targetId", "" + mapModel.getUser_id());
                activity.startActivity(intent);
            } else {
                int subCategory = mapModel.getSub_category();
                if (Constants.TYPE_1.equals("" + subCategory)
                        || Constants.TYPE_2.equals("" + subCategory)) {// 找朋友
                    Intent intent = new Intent(activity,
                            FindFriendActionActivity.class);
                    intent.putExtra("sn_id", String.valueOf(mapModel.getSn_id()));
                    intent.putExtra("user_id", String.valueOf(mapModel.getUser_id()));
                    activity.startActivity(intent);
                } else {
                    Prefetcher.prefetchWithTag(activity, "地图页跳转动态详情");
                    Intent intent = new Intent(activity,
                            PersonalActionActivity.class);
                    intent.putExtra("sn_id", String.valueOf(mapModel.getSn_id()));
                    activity.startActivity(intent);
                }
            }
        }

        // Returning true reports every marker click as handled, clickable or not, so the map skips
        // its default marker behaviour.
        return true;
    }
}
