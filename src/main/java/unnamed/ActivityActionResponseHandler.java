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

            if (Constants.SUCCESS_CODE == i || 4004==i)
            {
                callback.onSuccess();
                return;
            }
            ToastUtils.show(outer.context, s1);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return;
        }
    }

    ActivityActionResponseHandler(ActivityActionApi activityactionapi, ActivityActionApi.ActivityActionListener activityactionlistener)
    {
        super();
        outer = activityactionapi;
        callback = activityactionlistener;
    }
}
