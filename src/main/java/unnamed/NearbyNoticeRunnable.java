package unnamed;

import android.os.Message;

/**
 * Keeps the nearby notice on screen for a while, then posts what 1, which hides it.
 */
public class NearbyNoticeRunnable implements Runnable {
    final MeetBroadcastReceiver receiver;

    public NearbyNoticeRunnable(MeetBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
        }
        Message message = new Message();
        message.what = 1;
        receiver.activity.myHandler.sendMessage(message);
    }
}
