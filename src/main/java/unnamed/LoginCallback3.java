/*
 * Handles the server reply to ThirdPartyLogin's login post, dismissing the owner's loading dialog
 * on both success and failure. The JSON body is parsed into a LoginDAO. A success code triggers
 * syncLoginInfo, then a jump to the face-auth screen on a first login or to the main screen
 * otherwise. Any other code shows the server's message, and transport or parse errors show the
 * timeout text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.UPApplication;
import com.prilatia.up.activity.init.FaceAuthActivity;
import com.prilatia.up.activity.main.MainActivity;
import com.prilatia.up.domain.LoginDAO;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback3 extends AjaxCallBack<Object> {
  final ThirdPartyLogin owner;

  LoginCallback3(ThirdPartyLogin owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String errorMsg) {
    super.onFailure(error, errorCode, errorMsg);
    // loadingDialog is created by postLogin before the request is sent, so it exists by the time a
    // reply arrives.
    owner.loadingDialog.dismiss();
    // Every failure is reported with the same timeout text, whatever its error code.
    ToastUtils.show(owner.context,
        StringResourceUtil.getString2(owner.context, R.string.message_error_timeout));
  }

  @Override
  public void onLoading(long count, long current) {
    super.onLoading(count, current);
  }

  @Override
  public void onSuccess(Object result) {
    super.onSuccess(result);
    owner.loadingDialog.dismiss();
    String str = result.toString();
    try {
      JSONObject jsonObject = new JSONObject(str);
      LoginDAO loginInfo = JsonResponseParser.getInstance().parseLoginInfo(jsonObject,
          owner.context);
      int code = loginInfo.getCode();
      String msg = loginInfo.getMsg();

      // syncLoginInfo runs before navigation, while the owner Context is still the login Activity.
      if (code == Constants.SUCCESS_CODE) {
        owner.syncLoginInfo();
        // A value of "1" sends the user to FaceAuthActivity; any other value goes to MainActivity.
        if (loginInfo.getmUserMessageDAO().getIs_first_login().equals("1")) {
          Intent intent = new Intent(owner.context, FaceAuthActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // 加入新栈
          // With CLEAR_TASK and NEW_TASK together, the target starts as the root of a cleared
          // task, so Back cannot return to the login screens.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("isFromSSo", 1);
          intent.putExtra("perfect", "0");
          owner.context.startActivity(intent);
          ((Activity) owner.context).setResult(Constants.ROLE_2_B);
          ((Activity) owner.context).finish();
        } else {
          SharedPreferences sharedPreferences = owner.context.getSharedPreferences(Constants.KEY_USER,
                  Context.MODE_PRIVATE);
          String userId = sharedPreferences.getString("user_id", "");

          UPApplication application = (UPApplication) ((Activity) owner.context).getApplication();
          Intent intent = new Intent(owner.context, MainActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // 加入新栈
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          owner.context.startActivity(intent);

          ((Activity) owner.context).setResult(Constants.ROLE_2_B);
          ((Activity) owner.context).finish();
        }
      } else {
        // msg comes from the parsed response and is shown unchanged.
        ToastUtils.show(owner.context, msg);
      }
    } catch (JSONException e) {
      // A body that is not valid JSON is reported with the timeout text, the same as a network
      // failure.
      e.printStackTrace();
      ToastUtils.show(owner.context,
          StringResourceUtil.getString2(owner.context, R.string.message_error_timeout));
    }
  }
}
