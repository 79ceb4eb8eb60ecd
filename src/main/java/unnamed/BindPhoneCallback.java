/*
 * Handles the server reply to a phone-binding request from BundlePhoneActivity, dismissing the
 * progress dialog on every outcome. On the success code it updates the stored binding type in the
 * KEY_USER preferences, sets result 100 and finishes the activity. Any other code shows the server
 * message, and a network failure or a reply that is not JSON shows the no-network text.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.BundlePhoneActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BindPhoneCallback
 */
public class BindPhoneCallback extends AjaxCallBack<Object>
{
	final BundlePhoneActivity	activity;
	
	public BindPhoneCallback(BundlePhoneActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		ToastUtils.show(activity, R.string.no_net);
		super.onFailure(t, errorNo, strMsg);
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
			// Entry 0 is the result code; entry 1 is the server message, which is shown when the
			// code is not SUCCESS_CODE.
			ArrayList<Object> arrayCodeAndMsg = JsonResponseParser
					.getInstance().parseCodeAndMsg(jObject);
			if (((Integer) arrayCodeAndMsg.get(0)).intValue() == Constants.SUCCESS_CODE)
			{
				SharedPreferences sharePre = activity.getSharedPreferences(Constants.KEY_USER,
						Context.MODE_PRIVATE);
				// 修改绑定类型
				int defaultL = Constants.BIT_2;
				String key_binding_type = "binding_type";
				String binding_type = sharePre
						.getString(key_binding_type, "");
				// The binding type is kept as a decimal string holding bit flags, and XOR with
				// BIT_2 flips just those bits. A stored "0" becomes the value of BIT_2, and a
				// stored value that already has them loses them.
				int res = Integer.parseInt(binding_type)^ defaultL;
				SharedPreferences.Editor editor = sharePre.edit();
				editor.putString(key_binding_type, res + "");
				// commit writes synchronously, so the new type is stored before the activity
				// finishes.
				editor.commit();
				// The starting activity receives result code 100 in onActivityResult, which is
				// distinct from the cancelled result that a back press gives.
				activity.setResult(100);
				activity.finish();
			} else
			{
				ToastUtils.show(activity,
						(String) arrayCodeAndMsg.get(1));
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			ToastUtils.show(activity, R.string.no_net);
		}
	}
}
