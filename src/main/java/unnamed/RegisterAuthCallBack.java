/*
 * Handles the reply to a request that sends a phone number from RegisterActivity for a
 * verification code. The number given at construction is the one forwarded to AuthCodeActivity. It
 * travels with the activity's registType as read when the reply arrives, not when the request was
 * made.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.AuthCodeActivity;
import com.prilatia.up.activity.init.RegisterActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

/**
 * 发送手机号码，获取验证码
 */
public class RegisterAuthCallBack extends AjaxCallBack<Object>{
	final RegisterActivity activity;
	/**
	 * The phone number to forward on success. It is fixed at construction and never changed.
	 */
	final String phoneNum;
	
	public RegisterAuthCallBack(RegisterActivity activity, String phoneNum) {
		super();
		this.activity = activity;
		this.phoneNum = phoneNum;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		// A network failure only shows the no-network string and leaves the activity on its
		// current screen.
		ToastUtils.show(activity, R.string.no_net);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String jsonData = t.toString();
		
		try {
			int code = activity.mAnalysisJson.parseCode(jsonData);
			// Only Constants.SUCCESS_CODE opens AuthCodeActivity with the number and registType; any
			// other code gets a generic toast, not the server message.
			if (code == Constants.SUCCESS_CODE) {
				Intent intent = new Intent(activity,AuthCodeActivity.class);
				intent.putExtra("phoneNum", phoneNum);
				intent.putExtra("registType", activity.registType);
				activity.startActivity(intent);
			} else {
				ToastUtils.show(activity, "数据异常");
			}
		} catch (JSONException e) {
			// Unparsable JSON gives the same toast as a non-success code.
			e.printStackTrace();
			ToastUtils.show(activity, "数据异常");
		}
	}
}
