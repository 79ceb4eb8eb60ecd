/*
 * Wraps the single call translateTab(0, false) on FindActivity so it can be run later by whatever
 * posts this Runnable.
 */
package unnamed;

import com.prilatia.up.activity.main.FindActivity;

public class FindTabTranslator implements Runnable
{
	final FindActivity activity;

	public FindTabTranslator(final FindActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.translateTab(0, false);
	}
}
