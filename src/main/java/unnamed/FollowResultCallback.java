package unnamed;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a response to the DeleteCallback. A code equal to SUCCESS_CODE gives onResult with the
 * stored key and position. Any other code gives onCancel, and a transport error gives onFailure.
 */
class FollowResultCallback extends AjaxCallBack<Object> {

	final ReviewDeleter.DeleteCallback listener;
	final String key;
	final ReviewDeleter owner;
	final int position;

	FollowResultCallback(ReviewDeleter owner, ReviewDeleter.DeleteCallback cb, String key, int idx) {
		this.owner = owner;
		listener = cb;
		this.key = key;
		position = idx;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, final String message) {
		super.onFailure(t, strMsg, message);
		listener.onFailure();
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		final String data = t.toString();
		try {
			final JSONObject jsonObj = new JSONObject(data);
			final ArrayList<Object> params = JsonResponseParser.getInstance()
					.parseCodeAndMsg(jsonObj);
			final int iCode = (Integer) params.get(0);
			final String msg = (String) params.get(1);
			if (iCode == Constants.SUCCESS_CODE) {
				listener.onResult(key, position);
			} else {
				listener.onCancel();
			}
		} catch (JSONException e) {
			// A body that is not JSON is reported to the listener as a failure.
			e.printStackTrace();
			listener.onFailure();
		}
	}

}
