/*
 * Handler that, for any message, calls hideAnimator on both of LoginListActivity's image views.
 * HideAnimatorListener sends it one second after an animation on imageViewE ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HideAnimatorHandler extends Handler{
	final HideAnimatorListener listener;

	HideAnimatorHandler(HideAnimatorListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		listener.activity.hideAnimator(listener.activity.imageView, listener.activity.imageViewE);
	}
}
