/*
 * Dialog button handler that checks the phone number held by PhoneRegisterActivity and, if it
 * passes, asks the activity to request a verification code. An empty number and a badly formatted
 * number both get the same toast instead.
 */
package unnamed;

import android.content.DialogInterface;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.PhoneRegisterActivity;

/**
 * 校验手机号后请求验证码
 */
public class AuthCodeClickListener implements DialogInterface.OnClickListener{
	final PhoneRegisterActivity activity;

	public AuthCodeClickListener(PhoneRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!StringUtils.isEmpty(activity.mPhoneNum)) {
			if (activity.authPhoneFormat(activity.mPhoneNum)) {
				// For registType equal to Constants.ROLE_2 the bare number is sent. Every other
				// type joins countryCode in front, so "44" and "7000" are sent as "447000".
				if (activity.registType == Constants.ROLE_2) {
					activity.requestGetAuthCode(activity.mPhoneNum);
				} else {
					activity.requestGetAuthCode(activity.countryCode + activity.mPhoneNum);
				}
			} else {
				ToastUtils.show(activity, "请输入正确的手机号");
			}
		} else {
			ToastUtils.show(activity, "请输入正确的手机号");
		}
	}
}
