/*
 * Handles the reply to a send-SMS request for PhoneRegisterActivity. The progress dialog is
 * dismissed on every path. A success code shows a sent notice. A network failure, another code or
 * unparsable JSON shows a message and re-enables getAuthCode.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.PhoneRegisterActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAuthCodeCallBack extends AjaxCallBack<Object>{
	final PhoneRegisterActivity activity;
	
	public SendAuthCodeCallBack(PhoneRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		ToastUtils.show(activity, R.string.no_net);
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
		String jsonData = t.toString();
		
		try {
			// The code comes from JsonResponseParser.parseCode on the raw text. The body is parsed
			// into a JSONObject again only when msg is needed.
			int codeValue = JsonResponseParser.getInstance().parseCode(jsonData);
			if (codeValue == Constants.SUCCESS_CODE) {
				ToastUtils.show(activity, "短信已发送,请等待");
			} else {
				JSONObject json = new JSONObject(jsonData);
				// A missing msg throws JSONException, which leads to the generic toast and
				// re-enabling below.
				String msg = json.getString("msg");
				ToastUtils.show(activity, msg);
				activity.getAuthCode.setEnabled(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(activity, "数据异常");
			activity.getAuthCode.setEnabled(true);
		}
	}
}
