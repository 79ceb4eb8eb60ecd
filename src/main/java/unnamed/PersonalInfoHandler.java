package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.PersonalInfoActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the profile upload: what 1 carries the server's answer, what 2 a failed upload.
 */
public class PersonalInfoHandler extends Handler {
	final PersonalInfoActivity activity;

	public PersonalInfoHandler(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			String result = (String) msg.obj;
			if (result == null) {
				ToastUtils.show(activity, "提交失败");
				break;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
				int code = (Integer) list.get(0);
				String message = (String) list.get(1);
				// On success the returned user info is stored before going on to the next screen.
				if (code == AppConstants.SUCCESS_CODE) {
					JsonResponseParser.getInstance().parseLoginInfo(jsonObject, activity);
					activity.next();
					activity.finish();
				} else {
					ToastUtils.show(activity, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.show(activity, "数据异常");
			}
			break;
		case 2:
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			ToastUtils.show(activity, "提交失败");
			break;
		default:
			break;
		}
	}
}
