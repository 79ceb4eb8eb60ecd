/*
 * Handles the reply to a send request from AuthEmailAuthCodeActivity, dismissing the dialog on
 * both outcomes. A code equal to Constants.SUCCESS_CODE calls showGetAuthAfterSeconds. Any other
 * code shows the reply's msg field. A transport failure shows the no_net string.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.AuthEmailAuthCodeActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthEmailSendCallBack extends AjaxCallBack<Object> {
    final AuthEmailAuthCodeActivity activity;

    public AuthEmailSendCallBack(AuthEmailAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(this.activity, R.string.no_net);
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
            // parseCode reads the raw string, so a JSONObject is built only on the error path,
            // where the msg field is needed.
            if (JsonResponseParser.getInstance().parseCode(result) == Constants.SUCCESS_CODE) {
                //判断parseCode中返回的code和传入的数字进行比较

                this.activity.showGetAuthAfterSeconds();//获取验证码的界面停留60S

            } else {
                object = new JSONObject(result);
                String msg = object.getString("msg");
                ToastUtils.show(this.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(this.activity, "数据异常");
        }

    }

}
