/*
 * Animator listener that detaches the given image view from its FrameLayout when an animation
 * ends. Only the end callback does anything; start, cancel and repeat are empty.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.prilatia.up.activity.other.PersonalActionActivity;

/**
 * Removes the image view from its container once the animation ends.
 */
public class AnimationEndRemover implements Animator.AnimatorListener {
	final PersonalActionActivity.PraiseGestureListener holder;
	final FrameLayout container;
	final ImageView imageView;

	public AnimationEndRemover(PersonalActionActivity.PraiseGestureListener holder, FrameLayout layout, ImageView imageView){
		this.holder = holder;
		this.container = layout;
		this.imageView = imageView;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Detaching the view at the end keeps repeated animations from piling image views into the
		// container.
		container.removeView(imageView);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
