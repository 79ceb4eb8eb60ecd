/*
 * When a message arrives, opens the comment input if the activity's action_type is 1, then resets
 * it to -1 so later messages do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DelayedHandler extends Handler {
    final DetailLoadCallback owner;

    DelayedHandler(DetailLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.activity.action_type == 1) {
            owner.activity.showCommonedPinglun();
            owner.activity.action_type = -1;
        }
    }
}
