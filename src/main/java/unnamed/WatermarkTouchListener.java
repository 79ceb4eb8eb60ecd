package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags a sticker: each move shifts the view's translation by the finger's travel since the
 * previous event. Scaling, rotating and deleting are left to the container.
 */
public class WatermarkTouchListener implements View.OnTouchListener {
	private float lastX;
	private float lastY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			float y = event.getRawY();
			v.setTranslationX(v.getTranslationX() + x - lastX);
			v.setTranslationY(v.getTranslationY() + y - lastY);
			lastX = x;
			lastY = y;
			break;
		default:
			break;
		}
		return true;
	}
}
