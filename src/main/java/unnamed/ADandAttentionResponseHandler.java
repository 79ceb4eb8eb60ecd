package unnamed;

import com.prilatia.up.domain.ADandAttentionListDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ADandAttentionResponseHandler extends AjaxCallBack<Object>
{
    final ADandAttentionRequest outer;
    final ADandAttentionRequest.ADandAttentionListener callback;
    final String spotNewsId;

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
                ADandAttentionListDAO activities = JsonResponseParser.getInstance().parseAttentionArray(jsonobject);
                callback.onSuccess(activities, spotNewsId);
                return;
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            callback.onError();
        }
    }

    ADandAttentionResponseHandler(ADandAttentionRequest adandattentionrequest, ADandAttentionRequest.ADandAttentionListener adandattentionlistener,  String newsId)
    {
        super();
        outer = adandattentionrequest;
        callback = adandattentionlistener;
        spotNewsId = newsId;
    }
}
