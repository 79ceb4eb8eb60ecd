/*
 * Logs the current voice value and picks the recording volume image from it, in four bands.
 */
package unnamed;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.MessageChatActivity;

public class VoiceVolumeUpdater implements Runnable {

    final MessageChatActivity activity;

    public VoiceVolumeUpdater(MessageChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DebugLog.logInfo(activity.voiceValue + "");
        // Bands: up to 2000 shows level one, above 2000 up to 12000 level two, above 12000 up to
        // 25000 level three, and anything higher shows the animation frame. For example, 15000
        // shows speak_three.
        if (activity.voiceValue <= 2000) {
            activity.mIvRecVolume
                    .setImageResource(R.drawable.speak_one);
        } else if (activity.voiceValue > 2000
                && activity.voiceValue <= 12000) {
            // 说话音量2
            activity.mIvRecVolume
                    .setImageResource(R.drawable.speak_two);
        } else if (activity.voiceValue > 12000
                && activity.voiceValue <= 25000) {
            // 说话音量3
            activity.mIvRecVolume
                    .setImageResource(R.drawable.speak_three);
        } else {
            activity.mIvRecVolume
                    .setImageResource(R.drawable.record_animate_01);
        }
    }
}
