package unnamed;

import android.widget.CompoundButton;

import com.prilatia.up.activity.other.NearbySettingActivity;

public class LocationVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final NearbySettingActivity activity;

    public LocationVisibilityListener(NearbySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton view, final boolean checked) {
        // Sends the tag first, then passes the new checked state to showDialog.
        // ToggleSwitchListener makes the same call without the tag.
        Prefetcher.prefetchWithTag(activity, "地图页筛选允许别人发现我");
        activity.showDialog(checked);
    }
}
