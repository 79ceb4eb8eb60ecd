/*
 * Handles the logout request. A failed request still dismisses the dialog and logs out locally. A
 * response with the success code also logs out. Any other code shows a failure toast and keeps the
 * session, and malformed JSON is only logged.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.SetupActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SetupLogoutCallback extends AjaxCallBack<Object> {
	final SetupActivity activity;

	public SetupLogoutCallback(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dialog.dismiss();
		activity.loginOut();
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.dialog.dismiss();
		String json = t.toString();
		try {
			JSONObject jsonObject = new JSONObject(json);
			ArrayList<Object> result = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			int code = (Integer) result.get(0);
			String msg = (String) result.get(1);
			if (code == Constants.SUCCESS_CODE) {
				// 退出
				activity.loginOut();
			} else {
				// The dialog was already dismissed above, so the user can simply retry.
				ToastUtils.show(activity, "退出失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
