/*
 * Click handler that calls setBackData before finish on NearbySettingActivity, so the data is set
 * while the activity is still open.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.NearbySettingActivity;

public class SaveAndFinishClickListener implements View.OnClickListener {
    final NearbySettingActivity activity;

    public SaveAndFinishClickListener(NearbySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setBackData();
        activity.finish();
    }
}
