/*
 * Timer task that runs a countdown of up to 60 seconds on PhoneRegisterActivity's getAuthCode
 * button, posting one label update per second through the button and posting a reset when the loop
 * ends.
 */
package unnamed;

import com.prilatia.up.activity.init.PhoneRegisterActivity;

import java.util.TimerTask;

/**
 * 获取验证码之后的定时器
 */
public class AuthCodeCountdownTask2 extends TimerTask {
	final PhoneRegisterActivity activity;
	
	public AuthCodeCountdownTask2(PhoneRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// The loop ends early if the button goes null or running turns false. An interrupt sets i
		// to -1 so the loop exits.
		for (int i = 60; i > 0 && activity.getAuthCode != null && activity.running; i--) {
			activity.getAuthCode.post(new CountdownTextRunnable(this, i));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				i = -1;
			}
		}
		if (activity.getAuthCode != null) {
			activity.getAuthCode.post(new ResetAuthCodeRunnable(this));
		}
	}
}
