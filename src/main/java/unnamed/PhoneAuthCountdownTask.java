package unnamed;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.PhoneAuthCodeActivity;

import java.util.TimerTask;

/**
 * The countdown on the get-code button of PhoneAuthCodeActivity, as AuthCodeCountdownTask2 does
 * for PhoneRegisterActivity: 60 down to 1, one a second, until running clears; then the button is
 * enabled again with its label.
 */
public class PhoneAuthCountdownTask extends TimerTask {
	final PhoneAuthCodeActivity activity;

	public PhoneAuthCountdownTask(PhoneAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs off the UI thread, so every view change is posted to getAuthCode.
		for (int i = 60; i > 0 && activity.getAuthCode != null && activity.running; i--) {
			activity.getAuthCode.post(new CountText(i));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				i = -1;
			}
		}
		if (activity.getAuthCode != null) {
			activity.getAuthCode.post(new Reset());
		}
	}

	class CountText implements Runnable {
		final int count;

		CountText(int count) {
			this.count = count;
		}

		@Override
		public void run() {
			activity.getAuthCode.setText(count + "秒后继续获取");
		}
	}

	class Reset implements Runnable {
		@Override
		public void run() {
			if (activity.getAuthCode != null) {
				activity.getAuthCode.setEnabled(true);
				activity.getAuthCode.setText(activity.getResources().getString(R.string.bundle_phone_key_getAuthCode_unreachable));
			}
		}
	}
}
