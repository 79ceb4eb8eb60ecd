package unnamed;

import android.view.View;

/**
 * What a zoomable photo offers: switching zoom on or off and hearing taps on the photo.
 */
public interface PhotoViewHelper {

	interface OnViewTapListener {
		/**
		 * A single tap on the view; x and y are where, in the view.
		 */
		void onViewTap(View view, float x, float y);
	}

	void setZoomable(boolean zoomable);

	void setOnViewTapListener(OnViewTapListener listener);
}
