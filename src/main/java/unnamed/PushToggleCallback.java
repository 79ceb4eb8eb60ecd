/*
 * Handles the result of a PushSettingsRequest for PushSetupActivity. On success it flips
 * FLAG_BIT_16 in apnsType and stores the mask under "apns_push_type". On failure it toasts the
 * no-network string and leaves state unchanged.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.PushSetupActivity;

public class PushToggleCallback implements PushSettingsRequest.PushSettingsListener
{
    final PushSetupActivity activity;

    public PushToggleCallback(PushSetupActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Callback on success: flips the APNS push flag and stores it
     */
    @Override
    public void onSuccess()
    {
        SharedPreferences.Editor editor = activity.sp.edit();
        // The stored value and the later field update both XOR the same old apnsType, so the two
        // agree. The preference is committed before the in-memory field changes.
        int newApnsType = activity.apnsType ^ AppConstants.FLAG_BIT_16;
        editor.putInt("apns_push_type", newApnsType);
        editor.commit();
        activity.apnsType = activity.apnsType ^ AppConstants.FLAG_BIT_16;
    }

    /**
     * Callback on failure
     */
    @Override
    public void onFailure()
    {
        ToastUtils.show(activity, com.prilatia.up.R.string.no_net);
    }
}
