package unnamed;

import android.view.View;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

/**
 * Runs work once a view has been laid out.
 */
public final class ViewTreeHelper {

	private ViewTreeHelper() {
	}

	/**
	 * Runs the task now if the view already has a size, else after its first layout.
	 */
	public static void runWhenLaidOut(View view, Runnable task) {
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			task.run();
		} else {
			ScrollUtils.addOnGlobalLayoutListener(view, task);
		}
	}
}
