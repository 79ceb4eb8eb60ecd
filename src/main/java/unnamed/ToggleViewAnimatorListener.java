/*
 * Animator listener that, when its animation ends, shows the map container, hides the refresh view
 * and flips the fragment's personPanelShown flag. Its other callbacks are empty.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.prilatia.up.fragment.FindMapFragment;

public class ToggleViewAnimatorListener implements Animator.AnimatorListener {
	
	final FindMapFragment fragment;
	
	public ToggleViewAnimatorListener(FindMapFragment fragment){
		super();
		this.fragment=fragment;
	}
	@Override
	public void onAnimationStart(Animator animation) {}

	@Override
	public void onAnimationEnd(Animator animation) {
		FindMapFragment.getMapContainer(fragment).setVisibility(View.VISIBLE);
		FindMapFragment.getRefreshView(fragment).setVisibility(View.GONE);
		// The flag is toggled rather than set, so each completed run switches it, while a run that
		// never reaches its end leaves it unchanged.
		fragment.personPanelShown=!fragment.personPanelShown;
	}

	@Override
	public void onAnimationCancel(Animator animation) {}

	@Override
	public void onAnimationRepeat(Animator animation) {}
}
