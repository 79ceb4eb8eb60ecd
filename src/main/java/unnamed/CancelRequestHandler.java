/*
 * Handler that, when its message arrives, cancels the request at one list position of the swipe
 * listener's activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.domain.MeetModel;

class CancelRequestHandler extends Handler {

    final SwipeDeleteListener owner;
    final int position;

    CancelRequestHandler(SwipeDeleteListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        // The model is looked up at handling time, so the activity's list must still hold an item
        // at this index when the message runs.
        MeetModel meetModel = (MeetModel) owner.activity.meetModels
                .get(position);

        owner.activity.requestCancle(meetModel);
    }
}
