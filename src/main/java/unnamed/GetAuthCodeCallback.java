package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.PhoneAuthCodeActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to asking for a verification code: on success the 60 s countdown starts again,
 * otherwise the server's message is shown and the link can be tapped again.
 */
public class GetAuthCodeCallback extends AjaxCallBack<Object> {
	final PhoneAuthCodeActivity activity;

	public GetAuthCodeCallback(PhoneAuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dialog.dismiss();
		activity.getAuthCode.setEnabled(true);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.dialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(t.toString());
			ArrayList<Object> arrList = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			int code = (Integer) arrList.get(0);
			if (code == AppConstants.SUCCESS_CODE) {
				activity.showGetAuthAfterSeconds();
			} else {
				activity.getAuthCode.setEnabled(true);
				ToastUtils.show(activity, (String) arrList.get(1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.getAuthCode.setEnabled(true);
		}
	}
}
