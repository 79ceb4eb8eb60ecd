/*
 * Handles the result of changing the push setting. On success it toggles one flag bit of the push
 * type, both in preferences and in memory; on failure it only shows a no-network toast.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.ChatContactsActivity;

public class ChatApnsCallback implements PushSettingsRequest.PushSettingsListener {

    final ChatContactsActivity activity;

    public ChatApnsCallback(ChatContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        SharedPreferences.Editor statusEditor = activity.mSp.edit();
        // The XOR flips only the FLAG_BIT_16 bit, so two successes restore the original value. The
        // stored value is computed from the field before the field itself flips, so the two stay
        // equal.
        statusEditor.putInt("apns_push_type", activity.apnsType ^ Constants.FLAG_BIT_16);
        statusEditor.commit();
        activity.apnsType ^= Constants.FLAG_BIT_16;
    }

    @Override
    public void onFailure() {
        ToastUtils.show(activity, R.string.no_net);
    }

}
