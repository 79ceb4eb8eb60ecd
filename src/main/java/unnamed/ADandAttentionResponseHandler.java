/*
 * Turns the reply to the attention request into listener calls. Transport failures and malformed
 * JSON both reach onError. A success code parses the attention list and returns it together with
 * the spotNewsId captured when the request was built, so the listener can match the reply to its
 * item.
 */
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

    public void onSuccess(Object response)
    {
        super.onSuccess(response);
        String json = response.toString();
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            // parseCodeAndMsg is expected to return the status code as an Integer at index 0 and
            // the message as a String at index 1.
            ArrayList codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
            int code = ((Integer)codeAndMsg.get(0)).intValue();
            String msg = (String)codeAndMsg.get(1);
            // Any other code returns without calling the listener, so neither onSuccess nor
            // onError fires.
            if (code == Constants.SUCCESS_CODE)
            {
                ADandAttentionListDAO activities = JsonResponseParser.getInstance().parseAttentionArray(jsonObject);
                callback.onSuccess(activities, spotNewsId);
                return;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            callback.onError();
        }
    }

    ADandAttentionResponseHandler(ADandAttentionRequest request, ADandAttentionRequest.ADandAttentionListener listener,  String newsId)
    {
        super();
        outer = request;
        callback = listener;
        spotNewsId = newsId;
    }
}
