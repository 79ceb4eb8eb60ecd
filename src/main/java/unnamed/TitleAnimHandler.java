/*
 * On a message, snaps UpActivity's overlay title either fully up and faded out, or fully back into
 * view. It then broadcasts ATTENTION_HIDE_SHOW_TAB_ACTION with motionEvent 1, which
 * MainActionReceiver2 treats as the snap case for the tab bar.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.prilatia.up.R;
import com.prilatia.up.activity.main.UpActivity;

/**
 * TitleAnimHandler
 */
public class TitleAnimHandler extends Handler
{
	final UpActivity	activity;
	
	public TitleAnimHandler(UpActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		final View title = activity.findViewById(R.id.overlay_title);
		// The title's translation is negative while it moves up. At or beyond half its height,
		// e.g. -50 with titleHeight 100, it finishes hiding; otherwise it returns.
		if (ViewHelper.getTranslationY(title) <= -(activity.titleHeight/2))
		{
			ViewPropertyAnimator.animate(title).translationY((float) -activity.titleHeight)
					.setDuration(100L).start();
			ViewPropertyAnimator.animate(title).alpha(0.0F).setDuration(100L).start();
		} else
		{
			ViewPropertyAnimator.animate(title).translationY(0.0F).setDuration(100L).start();
			ViewPropertyAnimator.animate(title).alpha(1.0F).setDuration(100L).start();
		}
		
		Intent	tabAction = new Intent();
		tabAction.putExtra("motionEvent", 1);
		tabAction.setAction(Constants.ATTENTION_HIDE_SHOW_TAB_ACTION);
		activity.sendBroadcast(tabAction);
	}
}
