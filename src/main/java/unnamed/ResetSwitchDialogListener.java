/*
 * Dialog button handler that calls NearbySettingActivity.resetSwitch for whichever button is
 * pressed, since which is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.NearbySettingActivity;

public class ResetSwitchDialogListener implements DialogInterface.OnClickListener {
    final NearbySettingActivity activity;

    public ResetSwitchDialogListener(NearbySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        activity.resetSwitch();
    }
}
