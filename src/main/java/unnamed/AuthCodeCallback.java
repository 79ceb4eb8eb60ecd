/*
 * Handles the server reply to an auth-code request from BundlePhoneActivity. The progress dialog
 * is dismissed on every outcome. Only the success code keeps the get-code button disabled and
 * starts showGetAuthAfterSeconds. Code 207 goes to ifDeedReGetAuthCode. A network failure or any
 * other code enables the button again and clears running, so the user can retry.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.BundlePhoneActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AuthCodeCallback
 */
public class AuthCodeCallback extends AjaxCallBack<Object>
{
	final BundlePhoneActivity	activity;
	
	public AuthCodeCallback(BundlePhoneActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		super.onFailure(t, errorNo, strMsg);
		activity.getAuthCode
				.setEnabled(true);
		activity.running = false;
		activity.dialog.dismiss();
	}
	
	@Override
	public void onLoading(long count, long current)
	{
		super.onLoading(count, current);
	}
	
	@Override
	public void onSuccess(Object t)
	{
		super.onSuccess(t);
		activity.dialog.dismiss();
		String result = t.toString();
		try
		{
			JSONObject jObject = new JSONObject(result);
			ArrayList<Object> arrayCodeAndMsg = JsonResponseParser
					.getInstance().parseCodeAndMsg(jObject);
			// Entry 0 of the parsed list is the reply code, and entry 1 is the server message
			// shown in the toast.
			int resCode = (Integer) arrayCodeAndMsg.get(0);
			if (resCode == Constants.SUCCESS_CODE)
			{
				activity.getAuthCode
						.setEnabled(false);
				activity.showGetAuthAfterSeconds();
			} else if (resCode == 207)
				activity.ifDeedReGetAuthCode();
			else
			{
				ToastUtils.show(activity,
						(String) arrayCodeAndMsg.get(1));
				activity.getAuthCode
						.setEnabled(true);
				activity.running = false;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
