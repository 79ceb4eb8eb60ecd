/*
 * Handler that calls LoginListActivity.show for any message. ShowListAnimatorListener sends it a
 * short delay after an animation ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ShowListDelayHandler extends Handler{
	final ShowListAnimatorListener listener;

	ShowListDelayHandler(ShowListAnimatorListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		listener.activity.show();
	}
}
