/*
 * Handles the reply to a code request from AuthEmailAuthCodeActivity. Both failure and success
 * dismiss the activity's dialog first. A reply whose first parsed item equals
 * Constants.SUCCESS_CODE calls showGetAuthAfterSeconds. Any other code shows the second parsed
 * item, the server's message, as a toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.AuthEmailAuthCodeActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthEmailCodeCallBack extends AjaxCallBack<Object> {
    final AuthEmailAuthCodeActivity activity;

    public AuthEmailCodeCallBack(AuthEmailAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        this.activity.dialog.dismiss();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        this.activity.dialog.dismiss();
        String result = t.toString();
        JSONObject object;
        try {
            object = new JSONObject(result);
            // The list's index 0 is cast to Integer and index 1 to String, so parseCodeAndMsg must
            // put the code first and the message second.
            ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(object);
            if (((Integer) list.get(0)).intValue() == Constants.SUCCESS_CODE) {//判断parseCode中返回的code和传入的数字进行比较
                this.activity.showGetAuthAfterSeconds();//获取验证码的界面停留60S
            } else {
                ToastUtils.show(this.activity, (String) list.get(1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
