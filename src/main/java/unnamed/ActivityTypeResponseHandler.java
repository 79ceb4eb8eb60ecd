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
                callback.onSuccess(activityId);
                return;
            }
            ToastUtils.show(context, s1);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return;
        }
    }

    ActivityTypeResponseHandler(ActivityTypeApi activitytypeapi, ActivityTypeApi.ActivityTypeListener activitytypelistener, String s, Context context1)
    {
        super();
        outer = activitytypeapi;
        callback = activitytypelistener;
        activityId = s;
        context = context1;
    }
}
