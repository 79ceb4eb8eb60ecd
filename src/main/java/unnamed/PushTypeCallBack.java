/*
 * Applies the server's answer to a push-switch change for PushSetupActivity, and only a success
 * code changes state. With action IS_MSG_KEY, the row named by clickTag gets platform written to
 * both its field and its preference key. Any other action makes clickTag SINA or PHONE toggle
 * BIT_1 or BIT_2 of apnsType, which is then redrawn and saved as "apns_push_type". After a reply
 * or a failed request, the Sina or phone row is redrawn from the activity's current state.
 */
package unnamed;

import com.prilatia.up.activity.me.PushSetupActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a push-setting request. clickTag selects which switch row is refreshed
 * afterwards; action chooses between per-message flags and the apnsType bits.
 */
public class PushTypeCallBack extends AjaxCallBack<Object>
{
    final PushSetupActivity activity;
    /**
     * The value being set for the clicked switch. Only REPLY_0 and REPLY_1_B are handled; any
     * other value changes nothing, even on a success code.
     */
    final String platform;
    /**
     * Chooses the branch: IS_MSG_KEY selects the per-message string flags, and everything else
     * selects the apnsType bit toggles.
     */
    final String action;

    public PushTypeCallBack(PushSetupActivity activity, String platform, String action)
    {
        super();
        this.activity = activity;

        this.platform = platform;
        this.action = action;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        // A failed request stores nothing. Only the Sina and phone rows are redrawn; the message
        // rows (PRIVATE_MSG, MESSAGE, AT, NEARBY) get no redraw here.
        super.onFailure(t, errorNo, strMsg);
        //请求失败，重置开关状态
        if (activity.PHONE.equals(activity.clickTag))
        {
            activity.updatePhoneUI();
        }
        else if (activity.SINA.equals(activity.clickTag))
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
            // Index 0 of the parsed list holds the integer status code. A non-success code skips
            // every state change and goes straight to the final row redraw.
            int code = (Integer) resMsg.get(0);
            String msg = (String) resMsg.get(1);

            if (code == AppConstants.SUCCESS_CODE)
            {
                if (AppConstants.IS_MSG_KEY.equals(action))
                {
                    // The stored flag always equals platform. For example, clickTag MESSAGE with
                    // platform REPLY_0 sets both the "is_push_msg" preference and the message
                    // field to REPLY_0.
                    if (AppConstants.REPLY_0.equals(platform))
                    {
                        // clickTag is the receiver of equals here, so it must be non-null in this
                        // branch, unlike the null-tolerant checks at the end.
                        if (activity.clickTag.equals(activity.PRIVATE_MSG))
                        {// 点击的是私信开关
                            activity.editor.putString("is_push_direct_msg", AppConstants.REPLY_0);
                            activity.privateMsg = AppConstants.REPLY_0;
                        }
                        else if (activity.clickTag.equals(activity.MESSAGE))
                        {
                            activity.editor.putString("is_push_msg", AppConstants.REPLY_0);
                            activity.message = AppConstants.REPLY_0;
                        }
                        else if (activity.clickTag.equals(activity.AT))
                        {
                            activity.editor.putString("is_push_remindMe_msg", AppConstants.REPLY_0);
                            activity.at = AppConstants.REPLY_0;
                        }
                        else if (activity.clickTag.equals(activity.NEARBY))
                        {
                            activity.editor.putString("is_push_nearby_msg", AppConstants.REPLY_0);
                            activity.nearby = AppConstants.REPLY_0;
                        }
                        // activity.editor is a shared Editor, so this commit also writes any edits
                        // queued on it earlier. It runs even when clickTag matched none of the
                        // four rows.
                        activity.editor.commit();

                    }
                    else if (AppConstants.REPLY_1_B.equals(platform))
                    {
                        if (activity.clickTag.equals(activity.PRIVATE_MSG))
                        {
                            activity.editor.putString("is_push_direct_msg", AppConstants.REPLY_1_B);
                            activity.privateMsg = AppConstants.REPLY_1_B;
                        }
                        else if (activity.clickTag.equals(activity.MESSAGE))
                        {
                            activity.editor.putString("is_push_msg", AppConstants.REPLY_1_B);
                            activity.message = AppConstants.REPLY_1_B;
                        }
                        else if (activity.clickTag.equals(activity.AT))
                        {
                            activity.editor.putString("is_push_remindMe_msg", AppConstants.REPLY_1_B);
                            activity.at = AppConstants.REPLY_1_B;
                        }
                        else if (activity.clickTag.equals(activity.NEARBY))
                        {
                            activity.editor.putString("is_push_nearby_msg", AppConstants.REPLY_1_B);
                            activity.nearby = AppConstants.REPLY_1_B;
                        }
                        activity.editor.commit();
                    }


                }
                else
                {
                    // Both platform values run the same XOR, so the result depends only on the
                    // bit's prior state. For example, SINA with BIT_1 set clears it, and SINA with
                    // BIT_1 clear sets it.
                    if (AppConstants.REPLY_0.equals(platform))
                    {
                        if (activity.clickTag.equals(activity.SINA))
                        {
                            activity.apnsType = activity.apnsType ^ AppConstants.BIT_1;// 对第1位取反
                        }
                        else if (activity.clickTag.equals(activity.PHONE))
                        {
                            activity.apnsType = activity.apnsType ^ AppConstants.BIT_2;// 对第2位取反
                        }
                        // setSinaPhonePushState runs after the XOR so it sees the new mask. The
                        // mask is saved as an int, unlike binding_type, which is saved as a
                        // string.
                        activity.setSinaPhonePushState();
                        activity.editor.putInt("apns_push_type", activity.apnsType);
                        activity.editor.commit();
                    }
                    else if (AppConstants.REPLY_1_B.equals(platform))
                    {
                        if (activity.clickTag.equals(activity.SINA))
                        {
                            activity.apnsType = activity.apnsType ^ AppConstants.BIT_1;// 对第1位取反
                        }
                        else if (activity.clickTag.equals(activity.PHONE))
                        {
                            activity.apnsType = activity.apnsType ^ AppConstants.BIT_2;// 对第2位取反
                        }
                        activity.setSinaPhonePushState();
                        activity.editor.putInt("apns_push_type", activity.apnsType);
                        activity.editor.commit();
                    }

                }
            }
        }
        catch (JSONException e)
        {
            // A malformed reply is only logged; the row redraw below still runs.
            e.printStackTrace();
        }
        // Runs after every reply, whether the code was success, failure or the JSON was malformed.
        // The constant is the receiver of equals, so a null clickTag simply skips both redraws.
        if (activity.PHONE.equals(activity.clickTag))
        {
            activity.updatePhoneUI();
        }
        else if (activity.SINA.equals(activity.clickTag))
        {
            activity.updateSinaUI();
        }
    }

}
