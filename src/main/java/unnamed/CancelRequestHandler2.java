/*
 * Handler that, on any message, cancels the meet found at the stored position through the
 * listener's activity. The item is read from meetModels when the message is handled, not when it
 * is posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.domain.MeetModel;

class CancelRequestHandler2 extends Handler {
		final SwipeMenuItemListener listener;
		final int position;

		CancelRequestHandler2(SwipeMenuItemListener listener, int pos){
			this.listener = listener;
			position = pos;
		}

		@Override
		public void handleMessage(Message msg) {
			listener.activity.requestCancle((MeetModel) listener.activity.meetModels.get(position));
		}
	}
