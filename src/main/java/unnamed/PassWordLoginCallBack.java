/*
 * Handles a login reply for PassWordActivity. The body is parsed twice: once into a JSONObject
 * that goes to parseLoginInfo along with the activity, and once as text by mAnalysisJson to get
 * the code. A network failure shows the no-network string.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.PassWordActivity;
import com.prilatia.up.activity.main.MainActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PassWordLoginCallBack extends AjaxCallBack<Object>{
	final PassWordActivity activity;
	
	public PassWordLoginCallBack(PassWordActivity activity) {
		super();
		this.activity = activity;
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
			// Building the JSONObject first means a malformed body reaches the catch before
			// parseLoginInfo or any navigation runs.
			JSONObject jsonObject = new JSONObject(jsonData);
			int code = activity.mAnalysisJson.parseCode(jsonData);
			// Login info goes to parseLoginInfo whatever the code; only Constants.SUCCESS_CODE then
			// opens MainActivity, other codes get the 数据异常 toast.
			JsonResponseParser.getInstance().parseLoginInfo(jsonObject, activity);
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
