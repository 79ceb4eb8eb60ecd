/*
 * Handles the watermark-list reply for WatermarkRequest. On the success code it parses the
 * watermarks and passes them to the listener tagged with pos1; otherwise it reports a reason.
 * Network failures, server errors and parse errors each produce a different message.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.R;
import com.prilatia.up.domain.WatermarkModel;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WatermarkCallback extends AjaxCallBack<Object> {

	final WatermarkRequest api;
	final ResultCallback listener;
	/**
	 * Caller's tag, echoed as the first argument of every listener call.
	 */
	final Object pos1;
	final Context context;
	
	WatermarkCallback(WatermarkRequest api, ResultCallback listener, Object pos1, Context context) {
		
		super();
		this.api = api;
		this.listener = listener;
		this.pos1 = pos1;
		this.context = context;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// Network failures give the app's no_net string instead of strMsg.
		if(listener != null) listener.onFailed(pos1, context.getResources().getString(R.string.no_net));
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
			// parseCodeAndMsg gives the code at index 0 and the message at index 1.
			int code = (Integer)list.get(0);
			String msg = (String)list.get(1);
			if(code == Constants.SUCCESS_CODE) {
				ArrayList<WatermarkModel> watermarkList = JsonResponseParser.getInstance().parseWatermarks(jsonObject, context);
				if(listener != null) listener.onSuccess(pos1, watermarkList);
			} else {
				// A non-success code forwards the server's message.
				if(listener != null) listener.onFailed(pos1, msg);
			}
		} catch (JSONException e) {
			// Unparseable text reports the app's message_exception string.
			if(listener != null) listener.onFailed(pos1, context.getResources().getString(R.string.message_exception));
		}
	}
}
