/*
 * Runs when a hide animation on WatermarkAddActivity ends. It fixes the animated view at the given
 * translationY and removes it from layout. It then starts the show animation of the other
 * horizontal list, so the two menus swap in turn.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class MenuHideAnimatorListener extends AnimatorListenerAdapter{
	final private WatermarkAddActivity activity;
	final private float translationY;
	final private View view;
	
	public MenuHideAnimatorListener(WatermarkAddActivity _activity, float _translationY, View _view)
	{
		this.activity = _activity;
		this	.translationY = _translationY;
		this.view = _view;
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		// The animator must be an ObjectAnimator whose target is a View, or these casts throw.
		ObjectAnimator anim = (ObjectAnimator) arg0;
		View target = (View) anim.getTarget();
		target.setTranslationY(translationY);
		target.setVisibility(View.GONE);
		// view is compared by identity, and a view that is neither list gets no follow-up show
		// animation.
		if(view == activity.horizontalListView){
			activity.showMenuAnimator(activity.horizontalListView_filter);
		}else if(view == activity.horizontalListView_filter){
			activity.showMenuAnimator(activity.horizontalListView);
		}
	}
}
