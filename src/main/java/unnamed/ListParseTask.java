/*
 * Worker that parses the JSON into activity.mLists, then sends message 1 to the activity's
 * handler. The message is sent even after a JSONException; in that case mLists keeps its previous
 * value.
 */
package unnamed;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ListParseTask implements Runnable {
	final ListLoadCallback callback;
	final JSONObject json;

	ListParseTask(ListLoadCallback listLoadCallback, JSONObject json) {
		super();
		this.callback = listLoadCallback;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			callback.activity.mLists = ResponseParser.getInstance().parseAtList(json, callback.activity);
		} catch (JSONException e) {
			e.printStackTrace();
			}
		Message msgg = new Message();
		msgg.what = 1;
		callback.activity.myHandler.sendMessage(msgg);
	}
}
