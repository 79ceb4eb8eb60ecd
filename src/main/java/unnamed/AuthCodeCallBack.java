/*
 * Handles the HTTP reply to a request started from AuthCodeActivity, reading that activity's
 * fields directly. Both outcomes first dismiss the activity's dialog when one exists. A transport
 * failure then shows the no_net string. A reply whose parsed code equals Constants.SUCCESS_CODE
 * opens PassWordActivity, carrying the phone number and the registration type.
 */
package unnamed;

import android.content.Intent;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.AuthCodeActivity;
import com.prilatia.up.activity.init.PassWordActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

public class AuthCodeCallBack extends AjaxCallBack<Object> {
    /**
     * The activity supplies the dialog, the mAnalysisJson parser, mPhoneNum and registType that
     * this callback reads.
     */
    final AuthCodeActivity activity;

    public AuthCodeCallBack(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String e) {
        super.onFailure(t, strMsg, e);
        if (this.activity.dialog != null)
            this.activity.dialog.dismiss();
        // The same no_net toast is shown whatever the error code or message passed in.
        ToastUtils.show(this.activity, R.string.no_net);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        if (this.activity.dialog != null)
            this.activity.dialog.dismiss();
        String result = t.toString();
        try {
            // Only a code equal to Constants.SUCCESS_CODE counts as success. A bad code and bad JSON
            // both show the same toast.
            if (this.activity.mAnalysisJson.parseCode(result) == Constants.SUCCESS_CODE) {
                Intent i = new Intent(this.activity, PassWordActivity.class);
                // The extras go under the keys phoneNum and registType, so the receiving screen
                // must read these exact names.
                i.putExtra("phoneNum", this.activity.mPhoneNum);
                i.putExtra("registType", this.activity.registType);
                this.activity.startActivity(i);
            } else {
                ToastUtils.show(this.activity, "数据异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(this.activity, "数据异常");
        }
    }

}
