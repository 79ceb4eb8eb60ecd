/*
 * Turns the review reply into UI feedback and listener calls. A network failure shows the no_net
 * string and calls onError. A success code parses the returned comment into a CommendContentDAO
 * and hands it over with the original comment. A different code only toasts the server message,
 * and malformed JSON calls onError.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.CommendContentDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CommentResponseHandler extends AjaxCallBack<Object>
{
    final CommentRequest outer;
    final Context context;
    final CommentRequest.CommentListener callback;
    /**
     * The comment value captured by CommentRequest, returned unchanged in onSuccess.
     */
    final String content;

    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(context, R.string.no_net);
        callback.onError();
    }

    public void onLoading(long count, long current)
    {
        super.onLoading(count, current);
    }

    public void onSuccess(Object t)
    {
        super.onSuccess(t);
        String response = t.toString();
        try
        {
            JSONObject json = new JSONObject(response);
            ArrayList list = JsonResponseParser.getInstance().parseCodeAndMsg(json);
            int code = ((Integer)list.get(0)).intValue();
            String msg = (String)list.get(1);
            if (code == Constants.SUCCESS_CODE)
            {
                CommendContentDAO commend = JsonResponseParser.getInstance().parseCommendContent(json);
                callback.onSuccess(commend, content);
                return;
            }
            // On a non-success code the listener is not called; only this toast reports it.
            ToastUtils.show(context, msg);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            callback.onError();
            return;
        }
    }

    CommentResponseHandler(CommentRequest request, Context context, CommentRequest.CommentListener listener, String comment)
    {
        super();
        outer = request;
        this.context = context;
        callback = listener;
        content = comment;
    }
}
