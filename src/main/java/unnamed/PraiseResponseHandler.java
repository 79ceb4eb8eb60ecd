package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.prilatia.up.R;
import com.prilatia.up.domain.BaseModel;

import net.tsz.afinal.http.AjaxCallBack;

class PraiseResponseHandler extends AjaxCallBack<Object>
{
    final PraiseRequest outer;
    final ResultCallback callback;
    final Integer requestId;
    final Context context;

    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        if (callback != null)
        {
            callback.onFailed(requestId, strMsg);
        }
    }

    public void onLoading(long count, long current)
    {
        super.onLoading(count, current);
    }

    public void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        String s = obj.toString();
        String errmsg = context.getString(R.string.message_exception);
        try
        {
            Gson gson = new Gson();
            BaseModel baseModel = (BaseModel)gson.fromJson(s, BaseModel.class);
            if (callback != null)
            {
                callback.onSuccess(requestId, baseModel);
            }
        }
        catch (Exception e)
        {
            if (callback != null)
            {
                callback.onFailed(requestId, errmsg);
            }
        }
    }

    PraiseResponseHandler(PraiseRequest praiserequest, ResultCallback resultcallback, Integer integer, Context context1)
    {
        super();
        outer = praiserequest;
        callback = resultcallback;
        requestId = integer;
        context = context1;
    }
}
