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

    public void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        String s = obj.toString();
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            ArrayList arraylist = JsonResponseParser.getInstance().parseCodeAndMsg(jsonobject);
            int i = ((Integer)arraylist.get(0)).intValue();
            String s1 = (String)arraylist.get(1);
            if (i == Constants.SUCCESS_CODE)
            {
                callback.onSuccess(jsonobject);
                return;
            }
            callback.onError();
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            callback.onError();
        }
    }

    ActivityJoinResponseHandler(ActivityJoinApi activityjoinapi, ActivityJoinApi.ActivityJoinListener activityjoinlistener)
    {
        super();
        outer = activityjoinapi;
        callback = activityjoinlistener;
    }
}
