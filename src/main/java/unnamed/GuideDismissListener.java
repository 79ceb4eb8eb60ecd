/*
 * Hides MainActivity's guide overlay on click, then calls AppPreferences.setGuide with the
 * activity as its context.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.main.MainActivity;

/**
 * GuideDismissListener
 */
public class GuideDismissListener implements View.OnClickListener
{
	final MainActivity	activity;

	public GuideDismissListener(MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.guideLayout.setVisibility(View.GONE);
		AppPreferences.getInstance().setGuide(activity);
	}
}
