/*
 * Counts down from 60 on the timer thread. Each second it posts one CountdownTick to the get-code
 * button, so the label changes on the UI thread. When the count ends it posts CountdownReset.
 */
package unnamed;

import com.prilatia.up.activity.me.BundlePhoneActivity;

import java.util.TimerTask;

/**
 * AuthCountdownTask
 */
public class AuthCountdownTask extends TimerTask
{
	final BundlePhoneActivity	activity;
	
	public AuthCountdownTask(BundlePhoneActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		int i = 60;
		// The loop ends early once running is cleared or the button is null. An interrupt sets i
		// to -1 to leave the loop at once.
		while (i > 0 && activity.getAuthCode != null
				&& activity.running)
		{
			activity.getAuthCode
					.post(new CountdownTick(this, i));
			try
			{
				i--;
				Thread.sleep(1000);
			} catch (InterruptedException e)
			{
				i = -1;
			}
		}
		// 将一分钟后重新发送复原
		if (activity.getAuthCode != null)
			activity.getAuthCode.post(new CountdownReset(this));
	}
}
