/*
 * Handler that, on any message, replays the gesture listener's last stored event through
 * onPraiseTick.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RefreshHandler3 extends Handler {
	final ActionCardAdapter.PraiseGestureListener holder;

	RefreshHandler3(ActionCardAdapter.PraiseGestureListener holder) {
		this.holder = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		holder.onPraiseTick(holder.lastEvent);
	}
}
