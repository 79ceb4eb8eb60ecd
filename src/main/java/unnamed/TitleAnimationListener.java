/*
 * When the title animation ends on FindMapActivity, resets the person title bar. It hides the
 * layout, clears the middle text, and strips the left view's icons and click listener before
 * hiding it. The start, repeat and cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.prilatia.up.activity.other.FindMapActivity;

public class TitleAnimationListener implements Animator.AnimatorListener {
	final FindMapActivity activity;

	public TitleAnimationListener(FindMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.personTitleRlayout.setVisibility(View.GONE);
		activity.personTitleMiddle.setText(null);
		activity.personTitleLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		// Removing the listener means the left view carries no old click action if it is shown
		// again.
		activity.personTitleLeft.setOnClickListener(null);
		activity.personTitleLeft.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
