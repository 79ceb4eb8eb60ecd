package unnamed;

import android.os.Message;

import com.prilatia.up.activity.other.MessageChatActivity;

/**
 * Waits for the soft keyboard to close, then posts what 5, which shows the face panel.
 */
public class ShowFacePanelTask implements Runnable {
    final MessageChatActivity activity;

    public ShowFacePanelTask(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
        Message message = new Message();
        message.what = 5;
        activity.myHandler.sendMessage(message);
    }
}
