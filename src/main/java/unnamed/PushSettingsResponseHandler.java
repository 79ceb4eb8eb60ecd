package unnamed;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PushSettingsResponseHandler extends AjaxCallBack<Object>
{
    final PushSettingsRequest outer;
    final PushSettingsRequest.PushSettingsListener callback;

    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        callback.onFailure();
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
                callback.onSuccess();
                return;
            }
            callback.onFailure();
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            callback.onFailure();
        }
    }

    PushSettingsResponseHandler(PushSettingsRequest pushsettingsrequest, PushSettingsRequest.PushSettingsListener pushsettingslistener)
    {
        super();
        outer = pushsettingsrequest;
        callback = pushsettingslistener;
    }
}
