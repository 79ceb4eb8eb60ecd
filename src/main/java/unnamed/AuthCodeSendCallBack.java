/*
 * Handles the reply to a verification-code send request for PhoneRegisterActivity. A reply,
 * whatever its content, dismisses the activity's progress dialog. A success code starts the resend
 * countdown through showGetAuthAfterSeconds, and any other code shows the server message.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.PhoneRegisterActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码请求的回调函数
 */
public class AuthCodeSendCallBack extends AjaxCallBack<Object>{
	final PhoneRegisterActivity activity;
	
	public AuthCodeSendCallBack(PhoneRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		// A network failure dismisses the dialog and changes nothing else.
		activity.dialog.dismiss();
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
			// parseCodeAndMsg returns a list whose index 0 is read as the Integer code and index 1
			// as the String message.
			ArrayList<Object> arr = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			
			// Success starts showGetAuthAfterSeconds; any other code shows index 1, the message
			// from parseCodeAndMsg.
			if ((Integer)arr.get(0) == Constants.SUCCESS_CODE) {
				activity.showGetAuthAfterSeconds();
			} else {
				ToastUtils.show(activity, (String)arr.get(1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unparsable JSON re-enables the getAuthCode button so another request can be made.
			activity.getAuthCode.setEnabled(true);
		}
	}
	
}
