/*
 * Handler that fills LoginListActivity's user header from messages. A message with what 0 carries
 * a JSONObject whose nickname is shown in mUserInfo. A message with what 1 carries a Bitmap that
 * is set on mUserLogo. Any other what value is ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilatia.up.activity.init.LoginListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHandler extends Handler {
	final LoginListActivity activity;

	public UserInfoHandler(LoginListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			JSONObject jsonObject = (JSONObject) msg.obj;
			// Without a nickname key, the text view keeps its current visibility and text.
			if (jsonObject.has("nickname")) {
				try {
					activity.mUserInfo.setVisibility(View.VISIBLE);
					activity.mUserInfo.setText(jsonObject.getString("nickname"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (msg.what == 1) {
			Bitmap image = (Bitmap) msg.obj;
			// The image is set before the view is made visible, so it never shows empty.
			activity.mUserLogo.setImageBitmap(image);
			activity.mUserLogo.setVisibility(View.VISIBLE);
		}
	}
}
