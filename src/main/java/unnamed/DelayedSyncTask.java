/*
 * Background job that waits three seconds, marks the user's commends with FLAG_0, calls
 * sendCanleCount and posts what 1 to myHandler.
 */
package unnamed;

import android.os.Message;

import com.prilatia.up.activity.main.MessageActivity;

public class DelayedSyncTask implements Runnable {
    final MessageActivity activity;
    public DelayedSyncTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks the calling thread. An interrupt during the wait skips every
            // update.
            Thread.sleep(3000);
            activity.updbService.updateXMPPCommendLookByUser(activity.myUserId, Constants.FLAG_0);
            activity.sendCanleCount();
            Message mess = new Message();
            mess.what = 1;
            activity.myHandler.sendMessage(mess);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
