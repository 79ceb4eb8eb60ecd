/*
 * Turns the HTTP result of FriendListRequest2 into FriendListCallback calls. A success code parses
 * the body into a list of FindFriendListDao for onSuccess; network failure, invalid JSON and any
 * other code all call the same argument-free onFail, so the caller cannot tell them apart.
 */
package unnamed;

import com.prilatia.up.domain.FindFriendListDao;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FriendListCallBack extends AjaxCallBack<Object> {
    private final FriendListRequest2.FriendListCallback listener;

    FriendListCallBack(FriendListRequest2.FriendListCallback friendListCallback) {
        listener = friendListCallback;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        listener.onFail();
    }

    @Override

    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String res = t.toString();
        try {
            JSONObject json = new JSONObject(res);
            ArrayList<Object> list = ResponseParser.getInstance()
                    .parseCodeAndMsg(json);

            // The casts rely on parseCodeAndMsg returning an Integer code at index 0 and a String
            // message at index 1; the message is not forwarded.
            int code = (Integer) list.get(0);
            String msg = (String) list.get(1);
            if (code == AppConstants.SUCCESS_CODE) {
                // 成功
                ArrayList<FindFriendListDao> findFriendList = ResponseParser.getInstance().parseFindFriendList(json);
                listener.onSuccess(findFriendList);
            } else {
                listener.onFail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail();

        }
    }
}
