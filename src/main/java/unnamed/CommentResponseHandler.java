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
                CommendContentDAO commend = JsonResponseParser.getInstance().parseCommendContent(jsonobject);
                callback.onSuccess(commend, content);
                return;
            }
            ToastUtils.show(context, s1);
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            callback.onError();
            return;
        }
    }

    CommentResponseHandler(CommentRequest commentrequest, Context context1, CommentRequest.CommentListener commentlistener, String comment)
    {
        super();
        outer = commentrequest;
        context = context1;
        callback = commentlistener;
        content = comment;
    }
}
