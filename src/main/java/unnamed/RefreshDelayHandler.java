package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prilatia.up.fragment.UperFragment;

// Disables refresh, scrolls the list back to the top and then, after a short
// delay, lets ResendFinishHandler insert and send the attention item.
class RefreshDelayHandler extends Handler {

	final RefreshBroadcastReceiver hostReceiver;
	final Intent intent;

	/**
	 * Keeps the receiver for its fragment and the intent whose extras ResendFinishHandler reads
	 * later.
	 */
	RefreshDelayHandler(RefreshBroadcastReceiver hostReceiver,
						Intent intent) {
		super();
		this.hostReceiver = hostReceiver;
		this.intent = intent;
	}

	@Override
	public void handleMessage(Message msg) {
		UperFragment.getRefreshView(hostReceiver.fragment).setRefreshEnable(false);
		// With no list view the scroll reset is skipped, but the delayed insert below still runs.
		if (UperFragment.getListView(hostReceiver.fragment) != null) {
			UperFragment.getListView(hostReceiver.fragment).setSelection(0);
			hostReceiver.fragment.updateScrollY(0);
		}
		Handler handler1 = new ResendFinishHandler(this);
		// The insert runs 200 ms later, after the scroll has been reset to position 0.
		handler1.sendEmptyMessageDelayed(0, 200);
	}
}
