package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Plays several transitions together; its listeners hear about the set as a whole.
 */
public class AnimatorSetCompat extends Transition {

	private final AnimatorSet set = new AnimatorSet();

	public void playTogether(Transition... items) {
		Animator[] animators = new Animator[items.length];
		for (int i = 0; i < items.length; i++) {
			animators[i] = items[i].getAnimator();
		}
		set.playTogether(animators);
	}

	@Override
	Animator getAnimator() {
		return set;
	}
}
