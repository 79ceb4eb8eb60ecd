package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Removes the image from the layout only when the transition ends; cancel and pause leave it
 * attached.
 */
class RemoveViewOnEndListener implements Transition.TransitionListener {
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
	public void onTransitionStart(Transition transition) {

	}

	@Override
	public void onTransitionEnd(Transition transition) {
		layout.removeView(view);
	}

	@Override
	public void onTransitionCancel(Transition transition) {
	}

	@Override
	public void onTransitionPause(Transition transition) {
	}
}
