/*
 * On a dialog button press, reads the phone number typed in BundlePhoneActivity. A number that
 * passes authPhoneFormat leads to an auth-code request; an empty or badly formatted number only
 * shows a toast.
 */
package unnamed;

import android.content.DialogInterface;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.BundlePhoneActivity;

/**
 * RequestAuthCodeListener
 */
public class RequestAuthCodeListener implements DialogInterface.OnClickListener
{
	final BundlePhoneActivity	activity;
	
	public RequestAuthCodeListener(BundlePhoneActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String phone = activity.phoneNO.getText().toString();
		if (!StringUtils.isEmpty(phone))
		{
			if (activity.authPhoneFormat(phone))
			{
				// The area code and the number are joined as strings with no separator.
				activity.requestGetAuthCode(activity.phone_area_code + phone);
			} else
				ToastUtils.show(activity, "请输入正确的手机号");
		} else
			ToastUtils.show(activity, "请输入正确的手机号");
	}
}
