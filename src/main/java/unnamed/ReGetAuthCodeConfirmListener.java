package unnamed;

import android.content.DialogInterface;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.PhoneAuthCodeActivity;

/**
 * 验证码过期后重新获取验证码
 */
public class ReGetAuthCodeConfirmListener implements DialogInterface.OnClickListener {
	final PhoneAuthCodeActivity activity;

	public ReGetAuthCodeConfirmListener(PhoneAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An email address is sent as typed; a phone number is checked and sent after its country
		// code, e.g. "+86" and "13800000000" send "+8613800000000".
		if (StringUtils.isEmpty(activity.mPhoneNum)) {
			ToastUtils.show(activity, "请输入正确的手机号");
		} else if (activity.registType == AppConstants.REGIST_TYPE_EMAIL) {
			activity.requestGetAuthCode(activity.mPhoneNum);
		} else if (activity.authPhoneFormat(activity.mPhoneNum)) {
			activity.requestGetAuthCode(activity.countryCode + activity.mPhoneNum);
		} else {
			ToastUtils.show(activity, "请输入正确的手机号");
		}
	}
}
