/*
 * Separates network failures from reply problems. Network failures call onFailure, while any code
 * other than Constants.SUCCESS_CODE, or malformed JSON, calls onError. A success code parses the
 * voter list with parseVoteUsers and passes it to onSuccess.
 */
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

    public void onSuccess(Object t)
    {
        super.onSuccess(t);
        String response = t.toString();
        try
        {
            JSONObject json = new JSONObject(response);
            ArrayList list = JsonResponseParser.getInstance().parseCodeAndMsg(json);
            // The list must hold an Integer code at index 0 and a String message at index 1; the
            // message is not used.
            int code = ((Integer)list.get(0)).intValue();
            String msg = (String)list.get(1);
            if (code == Constants.SUCCESS_CODE)
            {
                // A raw list from the parser; its elements are taken to be VoteUsersDAO, as the
                // listener's signature expects.
                ArrayList voteUsers = JsonResponseParser.getInstance().parseVoteUsers(json);
                callback.onSuccess(voteUsers);
                return;
            } else
            {
                callback.onError();
                return;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            callback.onError();
        }
    }

    VoteUsersResponseHandler(VoteUsersRequest request, VoteUsersRequest.VoteUsersListener voteUsersListener)
    {
        super();
        outer = request;
        callback = voteUsersListener;
    }
}
