/*
 * Turns registration results posted to EmailRegistActivity into UI steps on the handler's thread.
 * Message 1 carries the server reply as a String. On success, the user preference file is wiped,
 * the login info is parsed, a letter is sent for the new user id, and the main screen opens while
 * the application finishes its tracked activities. Otherwise the server message is shown. Message
 * 2 shows a fixed failure toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.EmailRegistActivity;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.domain.LoginDAO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegistHandler extends Handler {
  final EmailRegistActivity activity;

  public EmailRegistHandler(EmailRegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 1:
        String response = (String) message.obj;
        int code;
        String msg;
        try {
          JSONObject json = new JSONObject(response);
          ArrayList<Object> arrayList = JsonResponseParser.getInstance().parseCodeAndMsg(json);
          code = (Integer) arrayList.get(0);
          msg = (String) arrayList.get(1);
          if (code == Constants.SUCCESS_CODE) {
            // Clearing happens before parseLoginInfo, so only what is written after this point
            // remains in the user preference file.
            activity.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE).edit().clear().commit();
            LoginDAO dao = JsonResponseParser.getInstance().parseLoginInfo(json, activity);
            activity.Sendletter(dao.getUser_id());
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            UPApplication.getInstance().finishAllActivities();
          } else {
            ToastUtils.show(activity, msg);
          }
        } catch (JSONException e) {
          ToastUtils.show(activity, "数据异常");
          e.printStackTrace();
        }
        // This line is reached after success, failure and parse errors alike, so the dialog closes
        // for every message 1.
        activity.dialog.dismiss();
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
