package unnamed;

import android.view.View;

/**
 * Moves and fades views without changing their layout.
 */
public final class ViewOffsetHelper {

	private ViewOffsetHelper() {
	}

	public static float getTranslationY(View view) {
		return view.getTranslationY();
	}

	public static void setTranslationY(View view, float translationY) {
		view.setTranslationY(translationY);
	}

	/**
	 * Shifts the view down by offset pixels from where its layout put it.
	 */
	public static void setVerticalOffset(View view, int offset) {
		view.setTranslationY(offset);
	}

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
