/*
 * Handles the follow-list reply for FriendListRequest. After the code check, the type string the
 * request was sent with picks the parser. Constants.CODE_2_B yields GetAllFriendList entries and
 * Constants.ON_STATE yields AtDAO entries. The uid tag is echoed back with either list.
 */
package unnamed;

import android.app.Activity;

import com.prilatia.up.R;
import com.prilatia.up.domain.AtDAO;
import com.prilatia.up.domain.GetAllFriendList;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FriendListCallback2 extends AjaxCallBack<Object>{

	final FriendListRequest api;
	final ResultCallback listener;
	final Integer uid;
	final Activity activity;
	/**
	 * Must be non-null, since onSuccess calls equals on it.
	 */
	final String type;
	
	FriendListCallback2(FriendListRequest api, ResultCallback listener, Integer uid, Activity activity, String type) {
		super();
		this.api = api;
		this.listener = listener;
		this.uid = uid;
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if(listener != null) {
			// Network failures report the app's no_net string rather than strMsg.
			listener.onFailed(uid, (String)activity.getText(R.string.no_net));
		}
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}
	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String json = t.toString();
		String msg = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			int code = (Integer)list.get(0);
			 msg = (String)list.get(1);
			if(code == Constants.SUCCESS_CODE) {
				// A type matching neither constant produces no listener call at all after a
				// success code.
				if(type.equals(Constants.CODE_2_B)) {
					ArrayList<GetAllFriendList> allFriends = JsonResponseParser.getInstance().parseFriendList(jsonObject);
					if(listener != null) {
						listener.onSuccess(uid, allFriends);
					}
				} else if(type.equals(Constants.ON_STATE)) {
					ArrayList<AtDAO> allFriends2 = JsonResponseParser.getInstance().parseAtUsers(jsonObject, activity);
					if(listener != null) {
						listener.onSuccess(uid, allFriends2);
					}
				}
			} else {
				// A non-success code forwards the server's own message.
				if(listener != null) {
					listener.onFailed(uid, msg);
				}
			}
		} catch (JSONException e) {
			// On a parse error the fixed format-error text replaces any message already read.
			msg = "数据格式错误";
			if(listener != null) {
				listener.onFailed(uid, msg);
			}
		}
	}
}
