/*
 * Turns results posted to FaceAuthActivity into UI steps on the handler's thread. What 1 carries a
 * JSON reply string and dismisses the dialog first. On a success code, the login info is parsed,
 * the flow continues to friend recommendations or to phone registration depending on isFromSSO,
 * and then the activity finishes. What 2 only dismisses the dialog.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.FaceAuthActivity;
import com.prilatia.up.activity.init.HaoYouRecommendActivity;
import com.prilatia.up.activity.init.PhoneRegisterActivity;
import com.prilatia.up.domain.RegistDAO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceAuthHandler extends Handler {
  public FaceAuthHandler(FaceAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1: {
        activity.dialog.dismiss();
        String result = (String) msg.obj;
        Log.i(FaceAuthActivity.class.getSimpleName(), result);
        try {
          JSONObject jsonObject = new JSONObject(result);
          ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
          int code = (Integer) list.get(0);
          String serverMsg = (String) list.get(1);
          // Constants.SUCCESS_CODE is the success code. Login info is parsed first, and the activity
          // finishes after either next screen starts.
          if (code == Constants.SUCCESS_CODE) {
            ToastUtils.show(activity, "修改成功");
            JsonResponseParser.getInstance().parseLoginInfo(jsonObject, activity);
            // When isFromSSO equals 1, the NEW_TASK and CLEAR_TASK flags together clear the
            // existing task, so the recommendation screen starts a fresh back stack; relation_type
            // "3" is passed as is.
            if (activity.isFromSSO == 1) {
              Intent intent = new Intent(activity, HaoYouRecommendActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              intent.putExtra("relation_type", "3");
              activity.startActivity(intent);
            } else {
              // Any other isFromSSO value starts registration with a fresh RegistDAO that holds
              // only the activity's image path.
              RegistDAO registDAO = new RegistDAO();
              registDAO.setImagePath(activity.imagePath);
              Intent intent = new Intent(activity, PhoneRegisterActivity.class);
              intent.putExtra("registDAO", registDAO);
              activity.startActivity(intent);
            }
            activity.finish();
          } else {
            // Only codes 111, 112 and 115 show the server's own message; every other failure code
            // shows a fixed failure toast.
            if (code == 111 || code == 112 || code == 115) {
              ToastUtils.show(activity, serverMsg);
            } else {
              ToastUtils.show(activity, "修改失败");

            }
          }
        } catch (JSONException e) {
          ToastUtils.show(activity, "数据异常");
          e.printStackTrace();
        }
      }
      break;
      case 2:
        activity.dialog.dismiss();
        break;

      default:
        break;
    }
  }

  final FaceAuthActivity activity;
}
