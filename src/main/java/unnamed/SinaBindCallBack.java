/*
 * Handles the reply to a binding request made from PushSetupActivity. A success code toasts
 * success; for bindType "2" it also toggles BIT_1 of binding_type, saves the mask and recomputes
 * the bind state. Any other code toasts the server message, and malformed JSON or a network
 * failure toasts the timeout text. For bindType "2", the Sina row is redrawn after every outcome
 * so its switch matches binding_type.
 */
package unnamed;

import android.content.SharedPreferences;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.PushSetupActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response of a binding request; type "2" is the Sina binding.
 */
public class SinaBindCallBack extends AjaxCallBack<Object>
{
    final PushSetupActivity activity;
    final String bindType;

    public SinaBindCallBack(PushSetupActivity activity, String type)
    {
        super();
        this.activity = activity;
        this.bindType = type;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(activity, ResourceUtils2.getString2(activity, com.prilatia.up.R.string.message_error_timeout));
        // A failure changes no state; the redraw puts the Sina row back in line with binding_type.
        if ("2".equals(bindType))
        {
            activity.updateSinaUI();
        }
    }

    @Override
    public void onLoading(long count, long current)
    {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t)
    {
        super.onSuccess(t);
        String content = t.toString();
        JSONObject json;
        try
        {
            json = new JSONObject(content);

            ResponseParser parser = ResponseParser.getInstance();
            ArrayList<Object> resMsg = parser.parseCodeAndMsg(json);
            // The parsed list carries the integer code at index 0 and the server message at index
            // 1.
            int code = (Integer) resMsg.get(0);
            String msg = (String) resMsg.get(1);


            if (code == AppConstants.SUCCESS_CODE)
            {
                ToastUtils.show(activity, "绑定成功");
                // Other bind types still toast success but change neither the mask nor the UI in
                // this callback.
                if ("2".equals(bindType))
                {
                    // Precondition: BIT_1 is clear before binding, so the XOR sets it; the other
                    // bits keep their values.
                    activity.binding_type = activity.binding_type ^ AppConstants.BIT_1;// 对第1位取反
                    // The mask is persisted as a decimal string before setSinaPhoneBundleState
                    // runs, the same format the unbind path writes.
                    SharedPreferences.Editor editor = activity.sp.edit();
                    editor.putString("binding_type", "" + activity.binding_type);
                    editor.commit();
                    activity.setSinaPhoneBundleState();
                }
            }
            else
            {
                ToastUtils.show(activity, msg);
            }
        }
        catch (JSONException e)
        {
            ToastUtils.show(activity, ResourceUtils2.getString2(activity, com.prilatia.up.R.string.message_error_timeout));
        }
        // Reached after a success code, an error code and a JSON failure alike, so the Sina row is
        // always refreshed for type "2".
        if ("2".equals(bindType))
        {
            activity.updateSinaUI();
        }
    }
}
