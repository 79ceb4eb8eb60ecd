package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.R;

/**
 * Closes ForgetPasswordPopup when a touch is released above its pop_layout panel. Taps on the
 * panel itself leave it open.
 */
class PopupTouchListener implements View.OnTouchListener {

    final ForgetPasswordPopup popup;

    PopupTouchListener(ForgetPasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // The panel's top and the event y are both in contentView coordinates, so they can be
        // compared directly.
        int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) arg1.getY();
        // Acts only on release, so a touch that starts above the panel does not close it until the
        // finger lifts.
        if (arg1.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        return true;
    }

}
