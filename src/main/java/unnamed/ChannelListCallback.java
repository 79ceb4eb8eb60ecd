/*
 * Parses the channel-list reply for ChannelListRequest. On the success code it hands the parsed
 * channels to the listener. The SharedPreferences and user id the request was created with go
 * along too; they are not used here and pass through unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilatia.up.domain.ChannelListDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelListCallback extends AjaxCallBack<Object>{

	final ChannelListRequest api;
	final ChannelListRequest.ChannelListListener listener;
	final Context context;
	final SharedPreferences preferences;
	final String userId;
	
	ChannelListCallback(ChannelListRequest api, ChannelListRequest.ChannelListListener listener, Context context, SharedPreferences preferences, String userId) {
		
		super();
		this.api = api;
		this.listener = listener;
		this.context = context;
		this.preferences = preferences;
		this.userId = userId;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The listener is called without a null check, so one must be supplied.
		listener.onFailure();
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}
	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String json = t.toString();
		try {
			JSONObject jsonObject = new JSONObject(json);
			ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			// parseCodeAndMsg puts the code at index 0 and the message at index 1; both casts
			// depend on that order.
			int code = (Integer)list.get(0);
			final String msg = (String)list.get(1);
			// For any other code neither listener method is called, and msg goes unused.
			if(code == Constants.SUCCESS_CODE) {
				ArrayList<ChannelListDAO> channelList = JsonResponseParser.getInstance().parseChannelList(jsonObject, context);
				listener.onSuccess(preferences, userId, channelList);
			} 
		} catch (JSONException e) {
			// A parse error prints its trace and reports onFailure, the same as a network failure.
			e.printStackTrace();
			listener.onFailure();
		}
	}
}
