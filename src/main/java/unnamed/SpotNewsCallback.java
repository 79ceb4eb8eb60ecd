/*
 * Reports the outcome of the request sent by SpotNewsRequest as a bare success or failure. A
 * failure code from the server is first shown to the user as a toast, then onFailure is called.
 * Network and parse errors call onFailure with no toast.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.ToastUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class SpotNewsCallback extends AjaxCallBack<Object>{

	final SpotNewsRequest api;
	final SpotNewsRequest.SpotNewsListener listener;
	final Context context;
	
	SpotNewsCallback(SpotNewsRequest api, final SpotNewsRequest.SpotNewsListener listener, Context context) {
		
		super();
		this.api = api;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// There is no null check, so a listener is required.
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
			JSONObject jsonObject = new JSONObject(json) ; 
			ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			// parseCodeAndMsg gives the code at index 0 and the message at index 1.
			int code = (Integer)list.get(0);
			String msg = (String)list.get(1);
			if(code == Constants.SUCCESS_CODE) {
				listener.onSuccess();
			} else {
				ToastUtils.show(context, msg);
				listener.onFailure();
			}
		} catch (JSONException e) {
			listener.onFailure();
		}
	}
}
