/*
 * Receives the reply to the user search posted by AtUserSearchRequest and turns it into a list of
 * AtDAO entries for the caller's ResultCallback. A reply only succeeds if it holds a user_object
 * whose success field equals ok (ignoring case) and whose content array is not empty. Any other
 * shape ends in onFailed with a fixed message. The you tag is passed back unchanged as the first
 * argument of every listener call, so one listener can tell several searches apart.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.common.util.JSONUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.AtDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AtUserSearchCallback extends AjaxCallBack<Object>{

	final AtUserSearchRequest api;
	/**
	 * Caller's tag; it is only passed through to the listener.
	 */
	final Object you;
	final Context context;
	final ResultCallback listener;
	
	AtUserSearchCallback(AtUserSearchRequest api, ResultCallback listener, Object you, Context context) {
		super();
		this.api = api;
		this.listener = listener;
		this.you = you;
		this.context = context;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// Network failures report the app's no_net string, not the library's strMsg.
		if(listener != null) listener.onFailed(you, (String) context.getText(R.string.no_net));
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
			JSONObject response = new JSONObject(json);
			JSONObject jsonObject = JSONUtils.getJSONObject(response, "user_object", null);
			if(jsonObject == null) {
				if(listener != null) {
					listener.onFailed(you, "数据格式错误");
				}
				return;
			}
			String success = JSONUtils.getString(jsonObject, "success", null);
			if(success != null && "ok".equalsIgnoreCase(success)) {
				JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "content", null);
				// A missing or empty content array is reported as no matching users, not as an
				// empty success.
				if(jsonArray == null || jsonArray.length() <= 0) {
					if(listener != null) {
						listener.onFailed(you, "没有相关用户");
					}
					return;
				}
				ArrayList<AtDAO> list = new ArrayList<AtDAO>();
				for(int i = 0; i < jsonArray.length(); i++) {
					AtDAO user = new AtDAO();
					JSONObject userJson = JSONUtils.getJsonObjectFromJsonArray(jsonArray, i);
					String user_id = JSONUtils.getString(userJson, "user_id", null);
					// Entries without a user_id are skipped. A content array of three users where
					// one lacks user_id yields a list of two. If every entry lacks it, onSuccess
					// still fires with an empty list.
					if(!TextUtils.isEmpty(user_id)) {
						user.setUser_id(user_id);
						// Missing fields fall back to an empty string.
						user.setNick_name(JSONUtils.getString(userJson, "nick_name", ""));
						user.setHead_img_url(JSONUtils.getString(userJson, "head_img_url", ""));
						user.setBg_img_url(JSONUtils.getString(userJson, "bg_img_url", ""));
						user.setCompany(JSONUtils.getString(userJson, "company", ""));
						user.setProfession(JSONUtils.getString(userJson, "profession", ""));
						user.setTimestamp(JSONUtils.getString(userJson, "timestamp", ""));
						user.setIs_sina_v(JSONUtils.getString(userJson, "is_sina_v", ""));
						user.setIs_star_friend(JSONUtils.getString(userJson, "is_star_friend", ""));
						user.setFollow_type(JSONUtils.getString(userJson, "follow_type", ""));
						list.add(user);
					}
				}
				if(listener != null) {
					listener.onSuccess(you, list);
				}
			} else {
				if(listener != null) {
					listener.onFailed(you, "没有相关用户");
				}
			}
		} catch (JSONException e) {
			// Text that is not JSON gets the same format-error message as a reply without
			// user_object.
			if(listener != null) {
				listener.onFailed(you, "数据格式错误");
			}
		} 
	}
}
