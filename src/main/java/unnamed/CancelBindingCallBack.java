/*
 * Receives the server's reply to an unbind request made from PushSetupActivity. The reply text is
 * parsed as JSON and passed to ResponseParser, which returns a list holding the status code at
 * index 0 and the message at index 1. On a success code it toasts success, toggles the matching
 * bit of the activity's binding_type, redraws the affected row and saves the new mask. Any other
 * code toasts the server's own message. A network failure or malformed JSON toasts the timeout
 * text instead.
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
 * Handles the response of an unbinding request; type "2" is Sina, type "4" is the phone.
 */
public class CancelBindingCallBack extends AjaxCallBack<Object>
{
    final PushSetupActivity activity;
    /**
     * Compared as a string: only "2" and "4" change the mask. Any other value still toasts success
     * and rewrites the unchanged mask to preferences.
     */
    final String bindType;

    public CancelBindingCallBack(PushSetupActivity activity, String type)
    {
        super();
        this.activity = activity;
        this.bindType = type;
    }

    /**
     * Callback on failure
     */
    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        // No state is touched on failure; only the localized timeout message is shown.
        ToastUtils.show(activity, ResourceUtils2.getString2(activity, com.prilatia.up.R.string.message_error_timeout));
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
        JSONObject jsonObject;
        try
        {
            jsonObject = new JSONObject(content);

            ResponseParser parser = ResponseParser.getInstance();
            ArrayList<Object> resMsg = parser.parseCodeAndMsg(jsonObject);
            int code = (Integer) resMsg.get(0);
            String msg = (String) resMsg.get(1);

            if (code == AppConstants.SUCCESS_CODE)
            {
                ToastUtils.show(activity, "取消绑定成功");
                // Precondition: the bit is set while the account is bound, so the XOR clears it.
                // XOR only inverts that one bit and leaves every other bit as it was.
                if ("2".equals(bindType))
                {
                    activity.binding_type = activity.binding_type ^ AppConstants.BIT_1;// 对第1位取反
                    activity.setSinaPhoneBundleState();
                    activity.updateSinaUI();
                }
                else if ("4".equals(bindType))
                {
                    // Same toggle as the Sina branch, but on BIT_2, followed by a redraw of the
                    // phone row instead of the Sina row.
                    activity.binding_type = activity.binding_type ^ AppConstants.BIT_2;// 对第2位取反
                    activity.setSinaPhoneBundleState();
                    activity.updatePhoneUI();
                }

                // The mask is saved as a decimal string, e.g. 6 is stored as "6", which is the
                // form PhoneUnbindDialogListener reads back with Integer.parseInt. commit writes
                // it synchronously before the callback returns.
                SharedPreferences.Editor p = activity.sp.edit();
                p.putString("binding_type", "" + activity.binding_type);
                p.commit();
            }
            else
            {
                ToastUtils.show(activity, msg);
            }
        }
        catch (JSONException e)
        {
            // A reply that is not valid JSON is reported with the same message as a network
            // timeout.
            ToastUtils.show(activity, ResourceUtils2.getString2(activity, com.prilatia.up.R.string.message_error_timeout));
        }
    }
}
