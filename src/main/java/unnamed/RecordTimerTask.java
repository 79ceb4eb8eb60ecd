/*
 * Counts recording time on a background thread in steps of 0.2 seconds while recordState is 1.
 * Unless moveState is set, each step also reads the recorder volume and asks the handler for
 * message 1 about 300 ms later.
 */
package unnamed;

import com.prilatia.up.activity.other.MessageChatActivity;

public class RecordTimerTask implements Runnable {

    final MessageChatActivity activity;

    public RecordTimerTask(MessageChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.recodeTime = 0.0f;
        while (activity.recordState == 1) {
            try {
                Thread.sleep(200);
                // Five loops add up to about 1.0 second; each step is added after the sleep.
                activity.recodeTime += 0.2;
                if (!activity.moveState) {
                    activity.voiceValue = activity.mAudioRecorder.getVolume();
                    activity.myHandler.sendEmptyMessageDelayed(1, 300);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
