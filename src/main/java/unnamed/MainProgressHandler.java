/*
 * Shows a percentage in MainActivity's baifenbiText for messages whose what is 1; obj must then be
 * an Integer.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.MainActivity;

public class MainProgressHandler extends Handler
{

	final MainActivity activity;

	public MainProgressHandler(final MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
			case 1:
				final int baifenbi = (Integer) msg.obj;
				this.activity.baifenbiText.setText(baifenbi + "%");
				// Values of 100 or more are shown as 99%: for 100, "100%" is set first and then
				// replaced by "99%".
				if (baifenbi >= 100)
				{
					this.activity.baifenbiText.setText("99%");
				}
				break;
		}
	}
}
