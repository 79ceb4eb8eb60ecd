package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.activity.main.MessageActivity;

public class LongPressTouchListener implements View.OnTouchListener {
    final MessageActivity activity;

    public LongPressTouchListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                v.performLongClick();
                break;
        }
        return false;
    }
}
