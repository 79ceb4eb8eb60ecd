package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.NewFriendsActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to binding the Sina account on the new friends screen, the counterpart of
 * CancelBindingCallback: on success the screen shows the account as bound.
 */
public class NewFriendsBindingCallback extends AjaxCallBack<Object> {
	final NewFriendsActivity activity;

	public NewFriendsBindingCallback(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity, R.string.no_net);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			JSONObject json = new JSONObject(t.toString());
			ArrayList<Object> resMsg = JsonResponseParser.getInstance().parseCodeAndMsg(json);
			int code = (Integer) resMsg.get(0);
			if (code == AppConstants.SUCCESS_CODE) {
				ToastUtils.show(activity, "绑定成功");
				activity.binding(true);
			} else {
				ToastUtils.show(activity, (String) resMsg.get(1));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.show(activity, R.string.no_net);
		}
	}
}
