/*
 * Handles the reply to a request sent from AuthEmailAuthCodeActivity and decides what the user
 * sees next. Success opens SettingPasswordActivity with the account, the country and the
 * registration type. Code 207 hands control back to the activity through ifDeedReGetAuthCode.
 * Every other outcome, including a transport failure and malformed JSON, re-enables the
 * getAuthCode button and clears running, so that a new request can be made.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.AuthEmailAuthCodeActivity;
import com.prilatia.up.activity.init.SettingPasswordActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthEmailRegistCallBack extends AjaxCallBack<Object> {
    final AuthEmailAuthCodeActivity activity;

    public AuthEmailRegistCallBack(AuthEmailAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(this.activity, com.prilatia.up.R.string.no_net);
        // Setting running to false also ends the loop in AuthCodeCountdownTask, which then posts
        // its reset text to the same button.
        this.activity.getAuthCode.setEnabled(true);
        this.activity.running = false;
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
            ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(object);
            // The code is read once into msgcode because it is compared against two values below.
            int msgcode = ((Integer) list.get(0)).intValue();
            if (msgcode == Constants.SUCCESS_CODE) {//判断parseCode中返回的code和传入的数字进行比较
                // Four extras are passed under fixed keys, and the receiving screen must read the
                // same names.
                Intent i = new Intent(this.activity, SettingPasswordActivity.class);
                i.putExtra("phoneNum", this.activity.mPhoneNum);
                i.putExtra("countryName", this.activity.countryName);
                i.putExtra("countryCode", this.activity.countryCode);
                i.putExtra("registType", this.activity.registType);
                this.activity.startActivity(i);
            } else if (msgcode == 207) {
                this.activity.ifDeedReGetAuthCode();
            } else {
                ToastUtils.show(this.activity, (String) list.get(1));
                this.activity.getAuthCode.setEnabled(true);
                this.activity.running = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(this.activity, com.prilatia.up.R.string.no_net);
            this.activity.getAuthCode.setEnabled(true);
            this.activity.running = false;
        }


    }

}
