/*
 * Passes a switch's new checked state to NearbySettingActivity.showDialog. Unlike
 * LocationVisibilityListener, it sends no Prefetcher tag first.
 */
package unnamed;

import android.widget.CompoundButton;

import com.prilatia.up.activity.other.NearbySettingActivity;

public class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NearbySettingActivity activity;

    public ToggleSwitchListener(NearbySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton view, final boolean checked) {
        activity.showDialog(checked);
    }
}
