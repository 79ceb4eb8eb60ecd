/*
 * Handler that resets MessageActivity's system tab label to plain "消息" when it receives a message
 * with what 1, the code DelayedSyncTask and ImmediateSyncTask post. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.MessageActivity;

public class MessageRadioHandler extends Handler {
    final MessageActivity activity;

    public MessageRadioHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.messageRadio.setText("消息");
                break;
            default:
                break;
        }
    }
}
