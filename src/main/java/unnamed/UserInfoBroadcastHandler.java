/*
 * Holds an Intent given at construction. When a message arrives, it re-broadcasts that intent's
 * user_id and sn_id extras from MainActivity under MAGAZINE_SUCCESS_ACTION. The message itself is
 * not read, and only the stored intent's extras supply the values.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.MainActivity;

/**
 * UserInfoBroadcastHandler
 */
public class UserInfoBroadcastHandler extends Handler
{
	final MainActivity	activity;
	final Intent		intent;
	
	public UserInfoBroadcastHandler(MainActivity activity, Intent intent)
	{
		super();
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Intent showMagazineDetial = new Intent();
		showMagazineDetial.setAction(Constants.MAGAZINE_SUCCESS_ACTION);
		showMagazineDetial.putExtra("user_id", intent.getExtras()
				.getString("user_id"));
		showMagazineDetial.putExtra("sn_id", intent.getExtras()
				.getString("sn_id"));
		activity.sendBroadcast(showMagazineDetial);
	}
}
