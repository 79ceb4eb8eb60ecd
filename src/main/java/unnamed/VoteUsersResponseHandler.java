package unnamed;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VoteUsersResponseHandler extends AjaxCallBack<Object>
{
    final VoteUsersRequest outer;
    final VoteUsersRequest.VoteUsersListener callback;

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
                ArrayList arraylist2 = JsonResponseParser.getInstance().parseVoteUsers(jsonobject);
                callback.onSuccess(arraylist2);
                return;
            } else
            {
                callback.onError();
                return;
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            callback.onError();
        }
    }

    VoteUsersResponseHandler(VoteUsersRequest voteusersrequest, VoteUsersRequest.VoteUsersListener voteUsersListener)
    {
        super();
        outer = voteusersrequest;
        callback = voteUsersListener;
    }
}
