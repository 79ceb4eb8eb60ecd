/*
 * Handles the reply to an email auth-code request made by EmailAuthCodeActivity, and dismisses the
 * activity's progress dialog on either outcome. A network failure shows a no-network toast. A
 * success code moves on to the auth-code entry screen, and any other code shows the server's
 * message. A malformed reply, or one without a msg field, ends in a fixed data-error toast.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.AuthEmailAuthCodeActivity;
import com.prilatia.up.activity.init.EmailAuthCodeActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailAuthCodeCallback extends AjaxCallBack<Object> {
  public EmailAuthCodeCallback(EmailAuthCodeActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }
  @Override
  public void onFailure(Throwable t, int errorNo, String strMsg) {
    super.onFailure(t, errorNo, strMsg);
    ToastUtils.show(activity, R.string.no_net);
    activity.dialog.dismiss();
  }

  @Override
  public void onLoading(long count, long current) {
    super.onLoading(count, current);
  }

  @Override
  public void onSuccess(Object t) {
    super.onSuccess(t);
    String response;
    Intent intent;
    // The dialog is dismissed before parsing, so it closes even when the reply is malformed.
    activity.dialog.dismiss();

    response = t.toString();
    try {


      int code = JsonResponseParser.getInstance().parseCode(response);
          // Constants.SUCCESS_CODE is the success code. The phone number, register type and country
          // code are carried to the next screen.
          if(code == Constants.SUCCESS_CODE){

            intent = new Intent(activity, AuthEmailAuthCodeActivity.class);
            intent.putExtra("phoneNum", phone);
            intent.putExtra("registType", activity.registType);
            intent.putExtra("countryCode", activity.countryCode);
            activity.startActivity(intent);


          }else{

            // The body is parsed a second time because parseCode returned only the code; a missing
            // msg key throws JSONException and falls to the catch.
            JSONObject json = new JSONObject(response);
            String msg = json.getString("msg");
            ToastUtils.show(activity, msg);

          }

    } catch (JSONException e) {
      e.printStackTrace();
      ToastUtils.show(activity, "数据异常");
    }
    return;
  }
  final EmailAuthCodeActivity activity;
  final String phone;
}
