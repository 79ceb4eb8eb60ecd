/*
 * Reacts in MainActivity to three broadcasts. One plays the attention button's one-shot animation
 * and leaves ButtonAnimHandler to restore the static icon later. Another moves the tab bar, the
 * parent of radioderGroup, with a list's scroll, and snaps it shown or hidden when motionEvent is
 * 1. The third brings a pushed-down bar back into view. The bar's translation runs from 0, fully
 * shown, to tabHeight, pushed fully down, and its alpha follows.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.prilatia.up.R;
import com.prilatia.up.activity.main.MainActivity;

/**
 * MainActionReceiver2
 */
public class MainActionReceiver2 extends BroadcastReceiver
{
	final MainActivity	activity;
	
	public MainActionReceiver2(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(Constants.ATTENTION_ANIMATOR_ACTION))
		{
			RadioButton buttonAttention = (RadioButton) activity
					.findViewById(R.id.radio_button0);
			AnimationDrawable animation = (AnimationDrawable) activity
					.getResources().getDrawable(R.drawable.find_master_animator);
			buttonAttention.setCompoundDrawablesWithIntrinsicBounds(null,
					animation, null, null);
			animation.setOneShot(true);
			animation.start();
			Handler buttonAnimHandler = new ButtonAnimHandler(this,
					buttonAttention, animation);
			// The 600 ms delay gives the one-shot animation time to play before ButtonAnimHandler
			// swaps the icon back.
			buttonAnimHandler.sendEmptyMessageDelayed(0, 600);
		} else if (action.equals(Constants.ATTENTION_HIDE_SHOW_TAB_ACTION))
		{// 根据滚动的量移动tab
			ViewGroup tab = (ViewGroup) activity.radioderGroup
					.getParent();
			// A missing motionEvent extra reads as -5 and, like any value other than 1, falls into
			// the move branch.
			int motionEventType = intent.getIntExtra("motionEvent", -5);
			float tabScrollY = ViewHelper.getTranslationY(tab);
			if (motionEventType == 1)
			{
				// Snap: a bar at or past half its height, e.g. 50 of 100, finishes hiding; below
				// that it returns to full view.
				if (tabScrollY >= (activity.tabHeight / 2))
				{
					ViewPropertyAnimator.animate(tab).translationY((float) activity.tabHeight)
							.setDuration(100L).start();
					ViewPropertyAnimator.animate(tab).alpha(0.0F)
							.setDuration(100L).start();
				} else
				{
					ViewPropertyAnimator.animate(tab).alpha(1.0F)
							.setDuration(100L).start();
					ViewPropertyAnimator.animate(tab).translationY(0.0F)
							.setDuration(100L).start();
				}
			} else
			{// move
				int scrollDest = intent.getIntExtra("currScrollY", 0);
				// e.g. preScrollY 300 and currScrollY 340 give -40, so the first argument to getFloat
				// grows by 40.
				int tabScrollChange = intent.getIntExtra("preScrollY", 0)
						- scrollDest;
				// The result is clamped to 0..tabHeight, so the bar never moves above its place or
				// further down than its own height.
				float tabScrollTo = ScrollUtils.getFloat(tabScrollY - tabScrollChange, 0.0F,
						activity.tabHeight);
				ViewHelper.setTranslationY(tab, tabScrollTo);
				// Alpha falls as the bar moves down: with tabHeight 100 and translation 40 it is
				// 0.6, and 0 when fully hidden.
				ViewHelper.setAlpha(tab, 1.0F - (tabScrollTo / activity.tabHeight));
			}
		} else if (action.equals(Constants.ATTENTION_SHOW_TAB_ACTION))
		{
			ViewGroup tab = (ViewGroup) activity.radioderGroup
					.getParent();
			// Only a bar that is at least partly pushed down is animated back.
			if (ViewHelper.getTranslationY(tab) > 0.0F)
			{
				ViewPropertyAnimator.animate(tab).translationY(0.0F)
						.setDuration(100L).start();
				ViewPropertyAnimator.animate(tab).alpha(1.0F)
						.setDuration(100L).start();
			}
		}
	}
}
