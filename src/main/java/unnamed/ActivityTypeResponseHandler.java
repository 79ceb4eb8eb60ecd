/*
 * Handles the reply to a meet-state change. On Constants.SUCCESS_CODE it passes the activity id
 * captured at request time to the listener; otherwise it shows the server's message in a toast.
 * Network failures and JSON errors end without any listener call or message.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.ToastUtils;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityTypeResponseHandler extends AjaxCallBack<Object>
{
    final ActivityTypeApi outer;
    final ActivityTypeApi.ActivityTypeListener callback;
    /**
     * Taken from the request, not from the response body, so the listener gets the id without the
     * reply having to carry it.
     */
    final String activityId;
    final Context context;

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
            if (code == Constants.SUCCESS_CODE)
            {
                callback.onSuccess(activityId);
                return;
            }
            // The toast goes through the context given to submitActivityType for this particular
            // request.
            ToastUtils.show(context, msg);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return;
        }
    }

    ActivityTypeResponseHandler(ActivityTypeApi api, ActivityTypeApi.ActivityTypeListener listener, String activityId, Context context)
    {
        super();
        outer = api;
        callback = listener;
        this.activityId = activityId;
        this.context = context;
    }
}
