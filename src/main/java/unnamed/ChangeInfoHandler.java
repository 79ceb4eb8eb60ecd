/*
 * Handles the profile-change results on the main thread. Message 1 carries a JSON response string,
 * which is parsed into a code and a message. Message 2 reports a failed upload. Both cases dismiss
 * the progress dialog first.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.ChangeInfoActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeInfoHandler extends Handler {
	final ChangeInfoActivity activity;

	public ChangeInfoHandler(ChangeInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.dialog.dismiss();
			String json = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(json);
				ArrayList<Object> result = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
				int code = (Integer) result.get(0);
				String rMsg = (String) result.get(1);
				// On success the login info in the response is stored through the activity before
				// it closes.
				if (code == Constants.SUCCESS_CODE) {
					// 成功
					ToastUtils.show(activity, "修改成功");
					JsonResponseParser.getInstance().parseLoginInfo(jsonObject, activity);
					activity.finish();
				} else if (code == 111) {
					ToastUtils.show(activity, rMsg);
				} else if (code == 112) {
					ToastUtils.show(activity, rMsg);
				} else if (code == 115) {
					ToastUtils.show(activity, rMsg);
				} else {
					ToastUtils.show(activity, "修改失败");
				}
			} catch (JSONException e) {
				// 数据异常
				ToastUtils.show(activity, "数据异常");
				e.printStackTrace();
			}
			break;
		case 2:
			activity.dialog.dismiss();
			ToastUtils.show(activity, "修改失败");
			break;
		default:
			break;
		}
	}

}
