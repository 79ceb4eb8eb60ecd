/*
 * Handler that steps LoginListActivity through animatorIds. Each message shows the current row's
 * image on imageViewE, starts its show animation and advances currentIndex.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.init.LoginListActivity;

public class ImageAnimHandler extends Handler{
	final LoginListActivity activity;
	public ImageAnimHandler(LoginListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Column 1 of the current row is the image shown.
		activity.imageViewE.setImageResource(activity.animatorIds[activity.currentIndex][1]);
		activity.showAnimator(activity.imageViewE);
		activity.currentIndex++;
		// currentIndex wraps to 0 after the last row, so with 3 rows it runs 0, 1, 2, 0.
		if (activity.currentIndex >= activity.animatorIds.length) {
			activity.currentIndex = 0;
		}
	}
}
