/*
 * Handles the answer to a password-reset code check. The activity's dialog is dismissed on every
 * outcome, and a network failure shows the no-network toast. On success, the code from
 * parseCodeAndMsg decides what happens: the success code opens PassWordActivity, 207 hands off to
 * ifDeedReGetAuthCode, and any other code shows the server's message.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.PassWordActivity;
import com.prilatia.up.activity.init.PhoneAuthCodeActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验找回密码验证码的回调：通过后去设置新密码
 */
public class VerifyAuthCodeCallback extends AjaxCallBack<Object> {
	final PhoneAuthCodeActivity activity;

	public VerifyAuthCodeCallback(PhoneAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		ToastUtils.show(activity, R.string.no_net);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		try {
			JSONObject jsonObject = new JSONObject(t.toString());
			ArrayList<Object> arr = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			int code = (Integer) arr.get(0);
			// The success code moves on to setting the new password; 207 means the code has
			// expired, and the user is asked whether to get a new one.
			if (code == AppConstants.SUCCESS_CODE) {
				Intent intent = new Intent(activity, PassWordActivity.class);
				// The phone number and registration type travel as extras under these key names,
				// so the receiving screen must read the same names.
				intent.putExtra("phoneNum", activity.mPhoneNum);
				intent.putExtra("registType", activity.registType);
				activity.startActivity(intent);
			} else if (code == 207) {
				activity.ifDeedReGetAuthCode();
			} else {
				// Index 1 of the parsed array holds the server's message, which is shown as is.
				ToastUtils.show(activity, (String) arr.get(1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that is not valid JSON ends here with a data-error toast; the dialog is
			// already dismissed by this point.
			ToastUtils.show(activity, "数据异常");
		}
	}
}
