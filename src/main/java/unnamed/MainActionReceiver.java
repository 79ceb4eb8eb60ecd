/*
 * Updates MainActivity's unread indicators when message or new-friend broadcasts arrive.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prilatia.up.activity.main.MainActivity;

public class MainActionReceiver extends BroadcastReceiver
{
	final MainActivity activity;

	public MainActionReceiver(final MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		final String action = intent.getAction();
		// For either message action, isShowCount runs unless the top activity of the first running
		// task is the class named by MY_PKG_NAME_CHAT. In that case the broadcast is dropped,
		// because that chat screen is already in front.
		if (action.equals(Constants.MESSAGE_RECEIVER_ACTION)
				|| action.equals(Constants.SYSTEM_MESSAGE_ACTION))
		{
			// 当前任务栈中的最前面的Activity的类名 ：
			final ActivityManager.RunningTaskInfo taskInfo = (ActivityManager.RunningTaskInfo) CommonUtils
					.getRunningTasks2(this.activity).get(0);
			// 如果是正在会话
			if (taskInfo.topActivity.getClassName().equals(
					this.activity.MY_PKG_NAME_CHAT))
			{
				return;
			}
			else
			{
				this.activity.isShowCount();
			}
		}
		else if (Constants.NEW_FRIEND_MESSAGE_ACTION.equals(action))
		{
			// NEW_FRIEND_MESSAGE_ACTION only makes newImage visible; any other action is ignored.
			this.activity.newImage.setVisibility(View.VISIBLE);
		}
	}
}
