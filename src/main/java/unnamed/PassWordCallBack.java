/*
 * Handles the reply to a PassWordActivity request. A network failure shows the no-network string.
 * On a reply, the code read by the activity's mAnalysisJson decides whether MainActivity is
 * started.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.PassWordActivity;
import com.prilatia.up.activity.main.MainActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

public class PassWordCallBack extends AjaxCallBack<Object>{
	final PassWordActivity activity;
	
	public PassWordCallBack(PassWordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		// A network failure only shows the toast and makes no retry.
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
			// parseCode is the only call here that can throw JSONException, so unparsable text
			// goes straight to the catch.
			int code = activity.mAnalysisJson.parseCode(jsonData);
			// Only a code equal to Constants.SUCCESS_CODE opens MainActivity; any other code or
			// unparsable JSON shows the same 数据异常 toast.
			if (code == Constants.SUCCESS_CODE) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else {
				ToastUtils.show(activity, "数据异常");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(activity, "数据异常");
		}
	}
}
