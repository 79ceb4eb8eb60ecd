/*
 * Turns the HTTP result of the review-list request made by CommendRequest into CommendCallback
 * calls. Network failure, invalid JSON and any non-success code all end in returnFail, which
 * carries no position; only a success code parses the body into a CommendDAO for returnSuccess.
 */
package unnamed;

import com.prilatia.up.domain.CommendDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CommendCallBack extends AjaxCallBack<Object> {
    private final CommendRequest.CommendCallback listener;
    /**
     * Caller-supplied index, handed to parseCommend and returned with returnSuccess so the result
     * can be matched to the item that asked for it.
     */
    private final int position;

    CommendCallBack(CommendRequest.CommendCallback commendLoadCallback, int pos) {
        listener = commendLoadCallback;
        position = pos;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        listener.returnFail();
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
            // Indexes 0 and 1 hold the status code and the message from parseCodeAndMsg.
            int code = (Integer) list.get(0);
            String msg = (String) list.get(1);
            if (code == AppConstants.SUCCESS_CODE) {
                // 成功
                CommendDAO commendDao = ResponseParser.getInstance().parseCommend(json, position);
                listener.returnSuccess(commendDao, position);
            } else {
                // 其他错误
                listener.returnFail();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.returnFail();
        }
    }
}
