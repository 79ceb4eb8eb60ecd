/*
 * Background task that sleeps about 100 ms and then posts a message with what = 1 to the
 * activity's myHandler.
 */
package unnamed;

import android.os.Message;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class DelayedRefreshRunnable implements Runnable {
    final PersonalActionActivity activity;

    public DelayedRefreshRunnable(PersonalActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An interrupt only cuts the wait short; the message is still sent afterwards.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }

        Message message = new Message();
        message.what = 1;
        activity.myHandler.sendMessage(message);
    }
}
