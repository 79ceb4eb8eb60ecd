/*
 * Ends a show animation by putting the animated view back at translationY 0 and making it visible,
 * whatever offset the hide step left.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.prilatia.up.activity.record.WatermarkAddActivity;

public class MenuShowAnimatorListener extends AnimatorListenerAdapter{
	final private WatermarkAddActivity activity;
	
	public MenuShowAnimatorListener(WatermarkAddActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		ObjectAnimator anim = (ObjectAnimator) arg0;
		// The animator must be an ObjectAnimator targeting a View for these casts to hold.
		View target = (View) anim.getTarget();
		target.setTranslationY(0);
		target.setVisibility(View.VISIBLE);
	}
	
}
