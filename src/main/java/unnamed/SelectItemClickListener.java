/*
 * Row tap handler that closes NearbySettingSelectActivity through setBackData and finish. The
 * tapped position and view are not passed to setBackData.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.other.NearbySettingSelectActivity;

public class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final NearbySettingSelectActivity activity;

    public SelectItemClickListener(NearbySettingSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setBackData();
        activity.finish();
    }
}
