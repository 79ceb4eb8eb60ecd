/*
 * Feeds every touch event on a view to a gesture detector. It then tells the praise gesture
 * listener when the finger lifts, when the gesture is cancelled or when the finger moves.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final ActionCardAdapter owner;
    final GestureDetector detector;
    final ActionCardAdapter.PraiseGestureListener listener;

    GestureTouchListener(final ActionCardAdapter owner, final GestureDetector detector, final ActionCardAdapter.PraiseGestureListener listener) {
        this.owner = owner;
        this.detector = detector;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When there is no detector the event is ignored entirely, and the release and move
        // callbacks are skipped too.
        if (detector != null) {
            int action = event.getAction();
            // The detector sees the event before the listener callbacks run, so its state is
            // already updated when they fire.
            detector.onTouchEvent(event);
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                listener.onPraiseRelease(event);
            } else if (action == MotionEvent.ACTION_MOVE) {
                listener.isNotLongPressing(event);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
