/*
 * Back button handler for NearbySettingSelectActivity. It runs setBackData before finish, the same
 * steps SelectItemClickListener runs on a row tap.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.NearbySettingSelectActivity;

public class SelectBackClickListener implements View.OnClickListener {
    final NearbySettingSelectActivity activity;

    public SelectBackClickListener(NearbySettingSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setBackData();
        activity.finish();
    }
}
