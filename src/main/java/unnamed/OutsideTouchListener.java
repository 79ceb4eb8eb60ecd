/*
 * Touch handler on the popup's content view. It dismisses the popup when a finger lifts above the
 * top of pop_layout, and it consumes every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilatia.up.R;

class OutsideTouchListener implements View.OnTouchListener {
	final DeletePopupWindow popup;

	OutsideTouchListener(DeletePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
