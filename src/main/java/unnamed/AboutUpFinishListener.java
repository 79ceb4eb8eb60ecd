/*
 * Finishes the held AboutUpActivity on any click of the view this listener is set on, closing that
 * screen.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.AboutUpActivity;

/**
 * AboutUpFinishListener
 */
public class AboutUpFinishListener implements View.OnClickListener
{
	final AboutUpActivity activity;

	public AboutUpFinishListener(AboutUpActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		activity.finish();
	}
}
