/*
 * After a successful push-settings request, flips FLAG_BIT_16 in the stored apns_push_type. A
 * failure leaves the preference as it was.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilatia.up.activity.other.RecommendActivityActivity;

public class PushToggleCallback2 implements PushSettingsRequest.PushSettingsListener {
	final RecommendActivityActivity activity;

	public PushToggleCallback2(RecommendActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		SharedPreferences preferences = activity
				.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
		int options = preferences.getInt("apns_push_type", -1);
		SharedPreferences.Editor editor = preferences.edit();
		// XOR toggles only this bit. With the pref missing, the default -1 has it set, so the
		// first success clears it, and the next sets it again.
		options ^= Constants.FLAG_BIT_16;
		editor.putInt("apns_push_type", options);
		// commit writes to disk synchronously on the calling thread before returning.
		editor.commit();
	}

	@Override
	public void onFailure() {

	}
}
