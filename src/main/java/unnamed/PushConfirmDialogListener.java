/*
 * Confirms a push setting change on NearbySettingActivity. Enabling sends REPLY_1_B and disabling
 * sends REPLY_0, both under TAB_6 and IS_MSG_KEY, the type PushSwitchCallBack checks before
 * saving. The which argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilatia.up.activity.other.NearbySettingActivity;

public class PushConfirmDialogListener implements DialogInterface.OnClickListener {
    final NearbySettingActivity activity;
    final boolean enable;

    public PushConfirmDialogListener(NearbySettingActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (enable) {
            activity.requestPushMsg(Constants.TAB_6, Constants.REPLY_1_B, Constants.IS_MSG_KEY);
        } else {
            activity.requestPushMsg(Constants.TAB_6, Constants.REPLY_0, Constants.IS_MSG_KEY);
        }
    }
}
