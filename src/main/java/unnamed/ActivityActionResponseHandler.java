/*
 * Reports the outcome of an activity action. A success code or 4004 calls the listener, and any
 * other code shows the server message as a toast. Transport or JSON errors produce no listener
 * call.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityActionResponseHandler extends AjaxCallBack<Object>
{
    final ActivityActionApi outer;
    final ActivityActionApi.ActivityActionListener callback;

    /**
     * A network failure only runs the base callback; the listener has no error method to receive
     * it.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
    }

    public void onLoading(long count, long current)
    {
        super.onLoading(count, current);
    }

    public void onSuccess(Object response)
    {
        super.onSuccess(response);
        String json = response.toString();
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            ArrayList codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
            int code = ((Integer)codeAndMsg.get(0)).intValue();
            String msg = (String)codeAndMsg.get(1);

            // Code 4004 takes the same path as Constants.SUCCESS_CODE.
            if (Constants.SUCCESS_CODE == code || 4004==code)
            {
                callback.onSuccess();
                return;
            }
            // outer.context is the context kept by the ActivityActionApi singleton from its first
            // getInstance call.
            ToastUtils.show(outer.context, msg);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return;
        }
    }

    ActivityActionResponseHandler(ActivityActionApi api, ActivityActionApi.ActivityActionListener listener)
    {
        super();
        outer = api;
        callback = listener;
    }
}
