package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Gives the animator of a view's properties (translation, alpha, ...).
 */
public final class ViewAnimatorHelper {

	private ViewAnimatorHelper() {
	}

	public static ViewPropertyAnimator animate(View view) {
		return view.animate();
	}
}
