/*
 * Handles intents forwarded from broadcasts. Progress intents show a percentage and keep the third
 * button unclickable. The completion intent makes it clickable again, clears the text and hides
 * the sending bar, and for any code but 200 it shows a PublishPopup.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.MainActivity;

/**
 * MainProgressHandler2
 */
public class MainProgressHandler2 extends Handler
{
	final MainActivity	activity;
	
	public MainProgressHandler2(MainActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		final Intent intent = (Intent) msg.obj;
		String action = intent.getAction();
		if (Constants.MAIN_ACTIVITY_ACTION.equals(action))
		{// 处理进度条
			int currentSize = intent.getIntExtra("currentSize", -1);
			int allSize = intent.getIntExtra("allSize", -1);
			activity.threeButton.setClickable(false);
			// Integer arithmetic, e.g. 50 of 200 gives 25, with values above 100 capped.
			int percent = currentSize * 100 / allSize;
			if (percent > 100)
				percent = 100;
			activity.baifenbiText.setText(percent + "%");
		} else if (Constants.MAIN_ACTIVITY_OK_ACTION.equals(action))
		{// 完成
			int resCode = intent.getIntExtra("resCode", -1);
			activity.threeButton.setClickable(true);
			activity.threeButton.setOnClickListener(activity);
			activity.baifenbiText.setText("");
			activity.sendRelativeLayout.setVisibility(View.GONE);
			if (resCode != 200)
			{
				// Any earlier popup is dismissed first so that only one PublishPopup is shown at a
				// time.
				if (activity.popWindow != null)
					activity.popWindow.dismiss();
				activity.popWindow = new PublishPopup(activity,
						activity.new PublishClickListener());
				activity.popWindow
						.showAtLocation(
								(View) activity.findViewById(R.id.rl_parent),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
								0);
				activity.popWindow.setOutsideTouchable(false);
			}
		}
	}
}
