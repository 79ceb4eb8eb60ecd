/*
 * Finishes the held AboutActivity on any click of the view this listener is set on, closing that
 * screen.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.AboutActivity;

/**
 * AboutFinishListener
 */
public class AboutFinishListener implements View.OnClickListener
{
	final AboutActivity	activity;

	public AboutFinishListener(AboutActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
