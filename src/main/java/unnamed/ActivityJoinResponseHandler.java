/*
 * Maps the join reply to listener calls. When the code is Constants.SUCCESS_CODE, onSuccess gets
 * the whole parsed JSONObject. A network failure, any other code or unparsable JSON each end in
 * onError.
 */
package unnamed;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityJoinResponseHandler extends AjaxCallBack<Object>
{
    final ActivityJoinApi outer;
    final ActivityJoinApi.ActivityJoinListener callback;

    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        callback.onError();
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
            // Index 0 of the parsed list must hold an Integer code and index 1 a String message.
            int code = ((Integer)codeAndMsg.get(0)).intValue();
            String msg = (String)codeAndMsg.get(1);
            if (code == Constants.SUCCESS_CODE)
            {
                // The listener receives the full object rather than a single field, so it must
                // read any payload keys itself.
                callback.onSuccess(jsonObject);
                return;
            }
            callback.onError();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            callback.onError();
        }
    }

    ActivityJoinResponseHandler(ActivityJoinApi api, ActivityJoinApi.ActivityJoinListener listener)
    {
        super();
        outer = api;
        callback = listener;
    }
}
