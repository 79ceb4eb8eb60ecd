/*
 * Callback for requests whose reply only needs its return code. The JSON reply is parsed into a
 * code and a message, and neither outcome leads to further action.
 */
package unnamed;

import com.prilatia.up.xmpp.UpService;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调，只解析返回码
 * 
 */
public class StatusCheckCallBack extends AjaxCallBack<Object> {
	final UpService service;

	public StatusCheckCallBack(UpService service)
	{
		super(); 
		this.service = service;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String response = t.toString();
		JSONObject responseJSONObject = null;
		// A reply that is not valid JSON is logged and otherwise ignored.
		try {
			responseJSONObject = new JSONObject(response);
			ArrayList<Object> codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(responseJSONObject);
			int returnCode = (Integer)codeAndMsg.get(0);
			String returnMsg = (String)codeAndMsg.get(1);
			if (returnCode == Constants.SUCCESS_CODE) {
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
