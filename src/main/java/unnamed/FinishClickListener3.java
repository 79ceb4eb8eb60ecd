/*
 * Click handler that closes NearbySettingActivity without calling setBackData, unlike
 * SaveAndFinishClickListener, so no result data is set on this path.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.other.NearbySettingActivity;

public class FinishClickListener3 implements View.OnClickListener {
    final NearbySettingActivity activity;

    public FinishClickListener3(NearbySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
