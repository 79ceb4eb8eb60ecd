/*
 * Ends the pull-down list's refresh on AtActivity whenever any message arrives, without reading
 * what the message holds.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.record.AtActivity;

public class AtRefreshHandler extends Handler {
	final private AtActivity activity;
	
	public AtRefreshHandler(AtActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The list view may not exist yet, so the refresh end is skipped while it is null.
		if (activity.pulldownlistview != null) {
			activity.pulldownlistview.onRefreshComplete();
		}
	}
}
