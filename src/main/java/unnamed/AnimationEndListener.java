/*
 * Animator listener tied to the map fragment: when its animation ends, it finishes the fragment's
 * pull-to-refresh state by calling onRefreshComplete on the refresh view. The start, cancel and
 * repeat callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;

import com.prilatia.up.fragment.FindMapFragment;

public class AnimationEndListener implements Animator.AnimatorListener {
	
	final FindMapFragment fragment;
	
	public AnimationEndListener(FindMapFragment fragment){
		super();
		this.fragment=fragment;
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		FindMapFragment.getRefreshView(fragment).onRefreshComplete();
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
		
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
		
	}

}
