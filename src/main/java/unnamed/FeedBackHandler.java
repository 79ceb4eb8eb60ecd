package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilatia.up.activity.me.FeedBackActivity;

/**
 * FeedBackHandler
 */
public class FeedBackHandler extends Handler
{
	final FeedBackActivity	activity;
	
	public FeedBackHandler(FeedBackActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Cases 1 and 2 run identical steps, and msg.obj is not read.
		switch (msg.what)
		{
			case 1:
			{
				// Each view is null-checked, so a message handled before a view exists changes
				// only what is present.
				if (activity.dialog != null)
					activity.dialog.dismiss();
				if (activity.contentLLayout != null)
					activity.contentLLayout.setVisibility(View.GONE);
				if (activity.successLLayout != null)
					activity.successLLayout.setVisibility(View.VISIBLE);
				if (activity.sendTV != null)
					activity.sendTV.setVisibility(View.INVISIBLE);
			}break;
			case 2:
			{
				if (activity.dialog != null)
					activity.dialog.dismiss();
				if (activity.contentLLayout != null)
					activity.contentLLayout.setVisibility(View.GONE);
				if (activity.successLLayout != null)
					activity.successLLayout.setVisibility(View.VISIBLE);
				if (activity.sendTV != null)
					activity.sendTV.setVisibility(View.INVISIBLE);
			}break;
			default:
				break;
		}
	}
}
