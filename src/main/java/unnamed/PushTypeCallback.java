/*
 * Each successful push-settings request flips the FLAG_BIT_16 bit of apns_push_type in the user
 * preferences, so the setting toggles every time. A failure changes nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilatia.up.activity.other.FindFriendActionActivity;

public class PushTypeCallback implements PushSettingsRequest.PushSettingsListener {
	final FindFriendActionActivity activity;

	public PushTypeCallback(FindFriendActionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.sp = activity.getSharedPreferences(AppConstants.KEY_USER, Context.MODE_PRIVATE);
		// With no stored value, the default -1 has every bit set, so the first flip clears the
		// bit.
		int type = activity.sp.getInt("apns_push_type", -1);
		SharedPreferences.Editor editor = activity.sp.edit();
		type ^= AppConstants.FLAG_BIT_16;
		editor.putInt("apns_push_type", type);
		editor.commit();
	}

	@Override
	public void onFailure() {
	}
}
