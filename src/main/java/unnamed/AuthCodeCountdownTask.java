/*
 * A TimerTask that counts down from 60 on its own thread. Each second it posts the current value
 * to the activity's getAuthCode view, and once the loop ends it posts a reset.
 */
package unnamed;

import com.prilatia.up.activity.init.AuthEmailAuthCodeActivity;

import java.util.TimerTask;

public class AuthCodeCountdownTask extends TimerTask {
    final AuthEmailAuthCodeActivity activity;

    public AuthCodeCountdownTask(AuthEmailAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int TIME = 60;
        int i = TIME;
        // The loop stops early when the view becomes null or the activity clears running; an
        // interrupt sets i to -1 so that the loop exits.
        while (i > 0 && this.activity.getAuthCode != null && this.activity.running) {
            this.activity.getAuthCode.post(new CountdownTextUpdater(this, i));
            i--;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                i = -1;
            }
        }
        if (this.activity.getAuthCode != null) {
            this.activity.getAuthCode.post(new CountdownResetRunnable(this));
        }
    }
}
