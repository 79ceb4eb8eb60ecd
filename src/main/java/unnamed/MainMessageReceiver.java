/*
 * Forwards every broadcast it receives to MainActivity's handler as a what-0 Message carrying the
 * Intent. The intent is then dealt with on that handler's thread instead of inside onReceive.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.prilatia.up.activity.main.MainActivity;

/**
 * MainMessageReceiver
 */
public class MainMessageReceiver extends BroadcastReceiver
{
	final MainActivity	activity;
	
	public MainMessageReceiver(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Message message = new Message();
		message.what = 0;
		message.obj = intent;
		activity.handler.sendMessage(message);
	}
}
