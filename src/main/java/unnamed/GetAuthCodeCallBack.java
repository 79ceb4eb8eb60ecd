/*
 * Handles the reply to a get-verification-code request for PhoneRegisterActivity. Every path
 * dismisses the progress dialog. A success code starts showGetAuthAfterSeconds. A network failure,
 * a non-success code or unparsable JSON re-enables getAuthCode so another request can be made.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.PhoneRegisterActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码请求的回调函数
 */
public class GetAuthCodeCallBack extends AjaxCallBack<Object>{
	final PhoneRegisterActivity activity;
	
	public GetAuthCodeCallBack(PhoneRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		activity.dialog.dismiss();
		activity.getAuthCode.setEnabled(true);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.dialog.dismiss();
		String jsonData = t.toString();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			ArrayList<Object> arrList = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			// Index 0 of the parsed list is the response code, cast to Integer.
			int code = (Integer) arrList.get(0);
			if (code == Constants.SUCCESS_CODE) {
				activity.showGetAuthAfterSeconds();
			} else {
				activity.getAuthCode.setEnabled(true);
				// A non-success code also shows index 1 of the parsed list, the server message.
				ToastUtils.show(activity, (String)arrList.get(1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.getAuthCode.setEnabled(true);
		}
	}
}
