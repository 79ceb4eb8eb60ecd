/*
 * Runs on the button's UI thread when AuthCountdownTask ends. It enables the get-code button again
 * and restores its label, and does nothing if the button is null.
 */
package unnamed;

import com.prilatia.up.R;

/**
 * CountdownReset
 */
class CountdownReset implements Runnable
{
	final AuthCountdownTask	task;
	
	CountdownReset(AuthCountdownTask task)
	{
		super();
		this.task = task;
	}
	
	@Override
	public void run()
	{
		if (task.activity.getAuthCode != null)
		{
			task.activity.getAuthCode
					.setEnabled(true);
			task.activity.getAuthCode
					.setText(task.activity.getResources().getString(
							R.string.bundle_phone_key_getAuthCode));
		}
	}
}
