/*
 * Finishes the held UpActivity on any click of the view this listener is set on.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.main.UpActivity;

/**
 * FinishActivityListener
 */
public class FinishActivityListener implements View.OnClickListener
{
	final UpActivity	activity;
	
	public FinishActivityListener(UpActivity activity)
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
