package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prilatia.up.activity.other.PersonalActionActivity;

/**
 * Removes the image view from its container once the transition ends. A cancelled transition
 * leaves the view attached.
 */
public class AnimationEndRemover implements Transition.TransitionListener {
	final PersonalActionActivity.PraiseGestureListener holder;
	final FrameLayout container;
	final ImageView imageView;

	public AnimationEndRemover(PersonalActionActivity.PraiseGestureListener holder, FrameLayout layout, ImageView imageView){
		this.holder = holder;
		this.container = layout;
		this.imageView = imageView;
	}

	@Override
	public void onTransitionStart(Transition arg0) {

	}

	@Override
	public void onTransitionEnd(Transition arg0) {
		container.removeView(imageView);
	}

	@Override
	public void onTransitionCancel(Transition arg0) {

	}

	@Override
	public void onTransitionRepeat(Transition arg0) {

	}
}
