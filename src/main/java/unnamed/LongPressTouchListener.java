/*
 * Turns the first move of each touch gesture into a long click on the touched view, so dragging
 * triggers the long-press action.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.activity.main.MessageActivity;

public class LongPressTouchListener implements View.OnTouchListener {
    final MessageActivity activity;
    private boolean longClickFired;

    public LongPressTouchListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each press so the next gesture can fire once. Later moves in the same
                // gesture are ignored.
                longClickFired = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!longClickFired) {
                    longClickFired = true;
                    v.performLongClick();
                }
                break;
        }
        // Returning false lets the view's own touch handling continue.
        return false;
    }
}
