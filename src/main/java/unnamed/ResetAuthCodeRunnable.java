/*
 * Runnable that AuthCodeCountdownTask2 posts when its loop ends. It re-enables getAuthCode and
 * restores the button's label from string resources.
 */
package unnamed;

import com.prilatia.up.R;

class ResetAuthCodeRunnable implements Runnable {
	final AuthCodeCountdownTask2 task;

	ResetAuthCodeRunnable(AuthCodeCountdownTask2 task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The button is checked again because it may have become null between posting and running.
		if (task.activity.getAuthCode != null) {
			task.activity.getAuthCode.setEnabled(true);
			task.activity.getAuthCode.setText(task.activity.getResources().getString(R.string.bundle_phone_key_getAuthCode_unreachable));
		}
	}
}
