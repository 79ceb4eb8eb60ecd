/*
 * Animator listener for LoginListActivity image animations that acts only on the end event and
 * remembers which view it was attached to.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.prilatia.up.activity.init.LoginListActivity;

public class HideAnimatorListener implements Animator.AnimatorListener {
	final LoginListActivity activity;
	final View view;
	
	public HideAnimatorListener(LoginListActivity activity,View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only the animation on imageViewE schedules the hide, one second later. An animation on
		// any other view ends with no follow-up.
		if (view == activity.imageViewE) {
			new HideAnimatorHandler(this).sendEmptyMessageDelayed(0, 1000);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
