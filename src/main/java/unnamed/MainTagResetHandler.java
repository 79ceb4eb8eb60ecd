/*
 * Clears the static MainActivity.tag flag on any message, so every MainActivity instance sees the
 * reset.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.main.MainActivity;

public class MainTagResetHandler extends Handler
{

	final MainActivity activity;

	public MainTagResetHandler(final MainActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		MainActivity.tag = false;
	}
}
