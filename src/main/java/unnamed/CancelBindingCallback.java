/*
 * Reads the server's reply to unbinding an SNS account and tells the user the outcome in a toast;
 * a network failure and an unreadable reply both show the no_net message.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.NewFriendsActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to unbinding an SNS account on the new friends screen; type "2" is Sina.
 */
public class CancelBindingCallback extends AjaxCallBack<Object> {
	final NewFriendsActivity activity;
	final String pushType;

	public CancelBindingCallback(NewFriendsActivity activity, String pushType) {
		this.activity = activity;
		this.pushType = pushType;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity, R.string.no_net);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			JSONObject jsonObject = new JSONObject(t.toString());
			// parseCodeAndMsg gives the code at index 0 and the server's message at index 1.
			ArrayList<Object> resMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
			int code = (Integer) resMsg.get(0);
			if (code == AppConstants.SUCCESS_CODE) {
				ToastUtils.show(activity, "取消绑定成功");
				// Only pushType "2" changes the activity's binding state; any other type only
				// shows the toast.
				if ("2".equals(pushType)) {
					activity.binding(false);
				}
			} else {
				ToastUtils.show(activity, (String) resMsg.get(1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(activity, R.string.no_net);
		}
	}
}
