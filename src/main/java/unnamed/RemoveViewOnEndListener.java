/*
 * Listener that holds a frame layout and the image to drop from it. onAnimationEnd is the only
 * callback with a body, so start, repeat and cancel leave the image in place.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

/**
 * Removes the image from the layout only when the animation ends.
 */
class RemoveViewOnEndListener implements Animator.AnimatorListener {
	final ActionCardAdapter.PraiseGestureListener holder;
	final FrameLayout layout;
	final ImageView view;

	RemoveViewOnEndListener(ActionCardAdapter.PraiseGestureListener holder,
			FrameLayout layout, ImageView view) {
		this.holder = holder;
		this.layout = layout;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Removal waits for the end callback, so the image stays in the layout for the whole
		// animation.
		layout.removeView(view);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
