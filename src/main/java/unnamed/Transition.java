package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Base of the property animations (ObjectAnimatorCompat, AnimatorSetCompat): runs the platform
 * animator underneath and reports its start, end, cancel, repeat and pause to TransitionListeners.
 */
public abstract class Transition {

	public interface TransitionListener {

		void onTransitionStart(Transition transition);

		void onTransitionEnd(Transition transition);

		void onTransitionCancel(Transition transition);

		default void onTransitionRepeat(Transition transition) {
		}

		default void onTransitionPause(Transition transition) {
		}
	}

	/**
	 * The platform animator this transition drives.
	 */
	abstract Animator getAnimator();

	public void addListener(final TransitionListener listener) {
		AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.onTransitionStart(Transition.this);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onTransitionEnd(Transition.this);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.onTransitionCancel(Transition.this);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				listener.onTransitionRepeat(Transition.this);
			}

			@Override
			public void onAnimationPause(Animator animation) {
				listener.onTransitionPause(Transition.this);
			}
		};
		getAnimator().addListener(adapter);
		getAnimator().addPauseListener(adapter);
	}

	public void start() {
		getAnimator().start();
	}

	public void cancel() {
		getAnimator().cancel();
	}
}
