/*
 * Handles the reply that checks a verification code in PhoneRegisterActivity. The progress dialog
 * is dismissed on every path. The activity's running flag, which AuthCodeCountdownTask2 polls, is
 * cleared on network failure, unparsable JSON and unlisted codes, which stops that countdown loop.
 * Code 207 hands control to ifDeedReGetAuthCode instead.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.PhoneRegisterActivity;
import com.prilatia.up.activity.init.SettingPasswordActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验验证码请求的回调函数
 */
public class RegisterPhoneCallBack extends AjaxCallBack<Object>{
	final PhoneRegisterActivity activity;
	
	public RegisterPhoneCallBack(PhoneRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		ToastUtils.show(activity, R.string.no_net);
		// Clearing running makes the countdown loop exit on its next check, and its reset then
		// re-enables the button.
		activity.running = false;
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
			// parseCodeAndMsg yields the code at index 0 and the message at index 1.
			ArrayList<Object> arr = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			int code = (Integer)arr.get(0);
			
			// Constants.SUCCESS_CODE moves on to SettingPasswordActivity with phone, country,
			// registration type and registDAO extras; running stays set.
			if (code == Constants.SUCCESS_CODE) {
				//设置密码
				Intent intent = new Intent(activity,SettingPasswordActivity.class);
				intent.putExtra("phoneNum", activity.mPhoneNum);
				intent.putExtra("countryName", activity.countryName);
				intent.putExtra("countryCode", activity.countryCode);
				intent.putExtra("registType", activity.registType);
				// The activity's dao object goes along as the registDAO extra, with the other
				// registration details.
				intent.putExtra("registDAO", activity.dao);
				activity.startActivity(intent);
			} else if (code == 207) {
				// Code 207 leaves running unchanged, so any countdown already going keeps going.
				activity.ifDeedReGetAuthCode();
			} else {
				ToastUtils.show(activity, (String)arr.get(1));
				activity.running = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(activity, R.string.no_net);
			activity.running = false;
		}
	}
}
