/*
 * Main-thread handler for PersonalMessageActivity. A message with what 1 must carry a JSON string
 * in obj, which is parsed and handed to parseLoginInfo together with the activity; other what
 * values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.activity.me.PersonalMessageActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMessageHandler extends Handler {

	final PersonalMessageActivity activity;

	public PersonalMessageHandler(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A non-String obj would throw ClassCastException here, outside the JSON catch.
			String jsonStr = (String) msg.obj;
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				JsonResponseParser.getInstance().parseLoginInfo(jsonObj, activity);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		}
	}

}
