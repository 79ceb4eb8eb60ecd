/*
 * Handles the reply to a RegisterActivity phone-number request. A success code opens
 * AuthCodeActivity with the number given at construction and the activity's current registType.
 * Other codes show the server's msg field, and a network failure shows the no-network string.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.AuthCodeActivity;
import com.prilatia.up.activity.init.RegisterActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAuthResultCallBack extends AjaxCallBack<Object>{
	final RegisterActivity activity;
	final String phoneNum;
	
	public RegisterAuthResultCallBack(RegisterActivity activity,String phoneNum) {
		super();
		this.activity = activity;
		this.phoneNum = phoneNum;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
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
			// The code is read from the raw text by the activity's mAnalysisJson.
			int code = activity.mAnalysisJson.parseCode(jsonData);
			if (code == Constants.SUCCESS_CODE) {
				Intent intent = new Intent(activity,AuthCodeActivity.class);
				intent.putExtra("phoneNum", phoneNum);
				intent.putExtra("registType", activity.registType);
				activity.startActivity(intent);
			} else {
				// The body is parsed again only here to read msg. A missing msg throws
				// JSONException and falls into the generic toast below.
				JSONObject json = new JSONObject(jsonData);
				String msg = json.getString("msg");
				ToastUtils.show(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(activity, "数据异常");
		}
	}
}
