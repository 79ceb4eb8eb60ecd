/*
 * Starts ThirdPartyLogin's Weibo sign-in. start and login both call loginSina, and handleResult
 * passes an activity result on to onActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Weibo sign-in, as ThirdPartyLogin does it.
 */
public class SinaLoginHelper extends ThirdPartyLogin {

	public SinaLoginHelper(Context context, LoadCallback callback) {
		super(context, callback);
	}

	public void start() {
		loginSina();
	}

	public void login() {
		loginSina();
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}
}
