/*
 * Forwards publish results to PersonalMessageActivity's myHandler as messages. A failure sends
 * what 1 with the error text in obj; a success sends what 2 with no payload.
 */
package unnamed;

import android.os.Message;

import com.prilatia.up.activity.me.PersonalMessageActivity;

public class ResultMessenger implements SpotNewsPublisher.PublishCallback {
	final PersonalMessageActivity activity;

	public ResultMessenger(PersonalMessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailed(String message) {
		Message errorMsg = new Message();
		errorMsg.obj = message;
		errorMsg.what = 1;
		activity.myHandler.sendMessage(errorMsg);
	}

	@Override
	public void onPublished() {
		Message msg = new Message();
		msg.what = 2;
		activity.myHandler.sendMessage(msg);
	}
}
