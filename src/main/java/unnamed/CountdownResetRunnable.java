/*
 * Posted by AuthCodeCountdownTask once its loop ends. It runs on the view's thread, re-enables
 * getAuthCode and restores its label from a string resource.
 */
package unnamed;

import com.prilatia.up.R;

class CountdownResetRunnable implements Runnable {
    final AuthCodeCountdownTask task;

    CountdownResetRunnable(AuthCodeCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The null check is repeated because the view can become null between posting and running.
        if (this.task.activity.getAuthCode != null) {
            this.task.activity.getAuthCode.setEnabled(true);
            this.task.activity.getAuthCode.setText(this.task.activity.getResources().getString(R.string.bundle_phone_key_getAuthCode_unreachable));
        }
    }
}
