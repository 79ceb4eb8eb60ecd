/*
 * Does the same work as DelayedSyncTask without the three-second wait: marks the commends with
 * FLAG_0, calls sendCanleCount and posts what 1 to myHandler.
 */
package unnamed;

import android.os.Message;

import com.prilatia.up.activity.main.MessageActivity;

public class ImmediateSyncTask implements Runnable {
    final MessageActivity activity;

    public ImmediateSyncTask(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updbService.updateXMPPCommendLookByUser(activity.myUserId, Constants.FLAG_0);
        activity.sendCanleCount();
        Message msg = new Message();
        msg.what = 1;
        activity.myHandler.sendMessage(msg);
    }
}
