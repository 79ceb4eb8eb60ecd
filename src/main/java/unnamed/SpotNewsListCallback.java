/*
 * Checks the code of a spot-news list reply and, on success, gives the whole parsed JSONObject to
 * the listener, which does the list parsing itself. Every non-success path falls through to one
 * onFailed call at the end.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.R;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SpotNewsListCallback extends AjaxCallBack<Object>{

	final SpotNewsListRequest api;
	final ResultCallback listener;
	final Context context;
	/**
	 * Holds the uid argument of SpotNewsListRequest, not the user id that was sent; it only tags
	 * listener calls.
	 */
	final String userId;
	
	SpotNewsListCallback(SpotNewsListRequest api, ResultCallback listener, String userId, Context context) {
		
		super();
		this.api = api;
		this.listener = listener;
		this.userId = userId;
		this.context = context;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if(listener != null) {
			listener.onFailed(userId, context.getString(R.string.no_net));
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
		// Kept as the reason if parsing fails before the server message is read.
		String msg = "数据格式错误";
		try {
			JSONObject jsonObject = new JSONObject(json);
			ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			int code = (Integer)list.get(0);
			msg = (String)list.get(1);
			if(code == Constants.SUCCESS_CODE) {
				if(listener != null) {
					listener.onSuccess(userId, jsonObject);
				}
				// Skips the failure report below.
				return;
			} 
		} catch (JSONException e) {
			msg = "数据格式错误";
			e.printStackTrace();
		}
		// Reached on a non-success code with the server's message, or after a JSON error with the
		// format-error text.
		if(listener != null) {
			listener.onFailed(userId, msg);
		}
	}
}
