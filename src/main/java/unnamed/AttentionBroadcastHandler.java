/*
 * Rebroadcasts MainActivity's attention data under GET_DATA_ACTION with the "AttentionDAO" extra
 * whenever a message reaches this handler.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.MainActivity;

/**
 * AttentionBroadcastHandler
 */
public class AttentionBroadcastHandler extends Handler
{
	final MainActivity	activity;
	
	public AttentionBroadcastHandler(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Nothing is sent while mAttentionDao is null, so every broadcast from here carries a
		// non-null "AttentionDAO" extra.
		if (activity.mAttentionDao != null)
		{
			Intent intent = new Intent();
			intent.setAction(Constants.GET_DATA_ACTION);
			intent.putExtra("AttentionDAO", activity.mAttentionDao);
			activity.sendBroadcast(intent);
		}
	}
}
