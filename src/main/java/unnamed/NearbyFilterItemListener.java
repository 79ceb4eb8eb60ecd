/*
 * Sends a tag through Prefetcher for the chosen map filter row; it changes no setting itself.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.other.NearbySettingActivity;

public class NearbyFilterItemListener implements AdapterView.OnItemClickListener {
    final NearbySettingActivity activity;

    public NearbyFilterItemListener(NearbySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions 0, 1 and 2 are all, boys only and girls only; any other position sends
        // nothing.
        switch (pos) {
            case 0/*全部*/:
                Prefetcher.prefetchWithTag(activity, "地图页筛选查看全部");
                break;
            case 1/*仅男生*/:
                Prefetcher.prefetchWithTag(activity, "地图页筛选只看男生");
                break;
            case 2/*仅女生*/:
                Prefetcher.prefetchWithTag(activity, "地图页筛选只看女生");
                break;
        }
    }
}
