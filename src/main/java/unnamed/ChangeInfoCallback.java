package unnamed;

import android.os.Message;

import com.prilatia.up.activity.other.ChangeInfoActivity;

/**
 * Forwards results to myHandler: the server's answer as what 1 with the JSON in obj, and a
 * failed upload (onPublished, see ShareHelper.ShareCallback) as what 2.
 */
public class ChangeInfoCallback implements SpotNewsPublisher.PublishCallback {
	final ChangeInfoActivity activity;

	public ChangeInfoCallback(ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(String reason) {
		Message msg = new Message();
		msg.obj = reason;
		msg.what = 1;
		activity.myHandler.sendMessage(msg);
	}

	@Override
	public void onPublished() {
		Message msg = new Message();
		msg.what = 2;
		activity.myHandler.sendMessage(msg);
	}

}
