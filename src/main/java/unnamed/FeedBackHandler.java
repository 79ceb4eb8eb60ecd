/*
 * Receives on the main thread messages of the kinds FeedBackCallback sends for a feedback
 * submission: what 1 for a server answer and what 2 for a finished publish. Both first dismiss any
 * progress dialog. A success switches the screen from the form to the success layout and hides the
 * send button. Each view is checked for null before use, so an unset field is skipped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.FeedBackActivity;

import java.util.ArrayList;

import org.json.JSONObject;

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
		switch (msg.what)
		{
			case 1:
			{
				if (activity.dialog != null)
					activity.dialog.dismiss();
				// msg.obj is the server's answer, or null when none came. Only the success code
				// shows the success layout; otherwise the form stays and the reason is shown.
				try
				{
					ArrayList<Object> result = JsonResponseParser.getInstance().parseCodeAndMsg(new JSONObject((String) msg.obj));
					if ((Integer) result.get(0) != Constants.SUCCESS_CODE)
					{
						ToastUtils.show(activity, (String) result.get(1));
						break;
					}
				} catch (Exception e)
				{
					ToastUtils.show(activity, R.string.no_net);
					break;
				}
				if (activity.contentLLayout != null)
					activity.contentLLayout.setVisibility(View.GONE);
				if (activity.successLLayout != null)
					activity.successLLayout.setVisibility(View.VISIBLE);
				if (activity.sendTV != null)
					activity.sendTV.setVisibility(View.INVISIBLE);
			}break;
			// What 2 has no answer to check, so it goes straight to the success layout.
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
