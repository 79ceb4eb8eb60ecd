/*
 * Animator listener for LoginListActivity that, when an animation ends, schedules the activity's
 * show method 10 milliseconds later through ShowListDelayHandler. Start, cancel and repeat events
 * do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.prilatia.up.activity.init.LoginListActivity;

public class ShowListAnimatorListener implements Animator.AnimatorListener {
	final LoginListActivity activity;

	public ShowListAnimatorListener(LoginListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		new ShowListDelayHandler(this).sendEmptyMessageDelayed(0, 10);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
