package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs work once a view has been laid out, and clamps scroll-driven values.
 */
public final class ViewTreeHelper {

	private ViewTreeHelper() {
	}

	/**
	 * Runs the task once, at the next global layout of the view's tree.
	 */
	public static void addOnGlobalLayoutListener(final View view, final Runnable task) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				task.run();
			}
		});
	}

	/**
	 * Runs the task now if the view already has a size, else after its first layout.
	 */
	public static void runWhenLaidOut(View view, Runnable task) {
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			task.run();
		} else {
			addOnGlobalLayoutListener(view, task);
		}
	}

	/**
	 * The value kept between min and max, e.g. clamp(-30, -96, 0) is -30 and clamp(40, -96, 0) is 0.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.min(max, Math.max(min, value));
	}
}
