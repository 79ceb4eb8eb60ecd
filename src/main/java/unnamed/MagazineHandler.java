/*
 * Handles messages on the looper of the thread that creates it: what == 1 makes the magazine's
 * viewpageLayout visible, and every other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilatia.up.activity.other.MagazineActivity;

/**
 * Shows the view pager layout when message 1 arrives.
 */
public class MagazineHandler extends Handler {
    final MagazineActivity activity;

    public MagazineHandler(MagazineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.viewpageLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
