/*
 * Converts the praise reply into ResultCallback calls tagged with the requestId given at send
 * time. It maps the whole body onto BaseModel with Gson and does not check the server code,
 * leaving that to the caller.
 */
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
            // Passes the HTTP layer's message as the error text.
            callback.onFailed(requestId, strMsg);
        }
    }

    public void onLoading(long count, long current)
    {
        super.onLoading(count, current);
    }

    public void onSuccess(Object t)
    {
        super.onSuccess(t);
        String body = t.toString();
        // Read before parsing so that the catch branch has the localized message_exception text
        // ready.
        String errmsg = context.getString(R.string.message_exception);
        try
        {
            Gson gson = new Gson();
            BaseModel baseModel = gson.fromJson(body, BaseModel.class);
            // A null callback is allowed; every path checks for it before calling.
            if (callback != null)
            {
                callback.onSuccess(requestId, baseModel);
            }
        }
        catch (Exception e)
        {
            if (callback != null)
            {
                // Any exception while parsing, including malformed JSON, becomes onFailed with the
                // localized text.
                callback.onFailed(requestId, errmsg);
            }
        }
    }

    PraiseResponseHandler(PraiseRequest outer, ResultCallback callback, Integer requestId, Context context)
    {
        super();
        this.outer = outer;
        this.callback = callback;
        this.requestId = requestId;
        this.context = context;
    }
}
