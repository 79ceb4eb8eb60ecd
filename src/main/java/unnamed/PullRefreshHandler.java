/*
 * Ends a PullToRefreshView refresh when any message arrives; what and the other message fields are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.custom.PullToRefreshView;

public class PullRefreshHandler extends Handler {

	final PullToRefreshView view;

	public PullRefreshHandler(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.onRefreshComplete(null);
	}
}
