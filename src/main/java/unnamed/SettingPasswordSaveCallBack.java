/*
 * Handles the reply to a save request from SettingPasswordActivity, dismissing the dialog on both
 * outcomes. On success the body is parsed for login info whatever the code. Only a code equal to
 * Constants.SUCCESS_CODE goes on to goRecommened. Other codes and malformed JSON show one generic
 * toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.init.SettingPasswordActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPasswordSaveCallBack extends AjaxCallBack<Object> {
    final SettingPasswordActivity activity;

    public SettingPasswordSaveCallBack(SettingPasswordActivity activity) {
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
            int responCode = this.activity.mAnalysisJson.parseCode(result);
            object = new JSONObject(result);
            // parseLoginInfo runs before the code check, so it receives error replies as well as
            // successful ones.
            JsonResponseParser.getInstance().parseLoginInfo(object, this.activity);
            if (responCode == Constants.SUCCESS_CODE) {
                this.activity.goRecommened();
            } else {
                ToastUtils.show(this.activity, "数据异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(this.activity, "数据异常");
        }


    }

}
