package unnamed;

import android.os.Message;

import com.prilatia.up.activity.me.FeedBackActivity;

/**
 * FeedBackCallback
 */
public class FeedBackCallback implements SpotNewsPublisher.PublishCallback
{
	final FeedBackActivity	activity;
	
	public FeedBackCallback(FeedBackActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailed(String message)
	{
		// what 1 carries the server's answer in obj, whose code FeedBackHandler checks; what 2
		// comes from onPublished.
		Message msg = new Message();
		msg.obj = message;
		msg.what = 1;
		activity.myHandler.sendMessage(msg);
	}
	
	@Override
	public void onPublished()
	{
		Message msg = new Message();
		msg.what = 2;
		activity.myHandler.sendMessage(msg);
	}
}
