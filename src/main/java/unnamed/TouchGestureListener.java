/*
 * Touch listener that feeds every event to a GestureDetector and also reports moves and gesture
 * ends to the activity's PraiseGestureListener.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.activity.other.PersonalActionActivity;

public class TouchGestureListener implements View.OnTouchListener {
    final PersonalActionActivity activity;
    final GestureDetector gestureDetector;
    final PersonalActionActivity.PraiseGestureListener touchHandler;

    public TouchGestureListener(PersonalActionActivity activity, GestureDetector detector, PersonalActionActivity.PraiseGestureListener touchHandler) {
        this.activity = activity;
        this.gestureDetector = detector;
        this.touchHandler = touchHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // With no detector, events are ignored entirely.
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(e);
            int action = e.getAction();
            // A cancel is treated like a finger lift, so onActionUp also runs when the gesture is
            // interrupted.
            if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
                this.touchHandler.onActionUp(e);
                return false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                this.touchHandler.updateEvent(e);
            }
        }

        // Always returns false, so the view's own handling of the event continues.
        return false;
    }
}
