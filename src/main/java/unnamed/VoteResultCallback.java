/*
 * Reports the reply to a vote submission through the VoteCallback. The callback gets onSuccess
 * with the position given at construction when the parsed code equals SUCCESS_CODE. It gets
 * onFailure for any other code, for a reply that is not JSON and for a network failure. The
 * callback is invoked without a null check, so it must be non-null.
 */
package unnamed;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VoteResultCallback extends AjaxCallBack<Object> {
    final VoteSubmitter owner;
    final VoteSubmitter.VoteCallback callback;
    final int position;

    VoteResultCallback(VoteSubmitter owner, VoteSubmitter.VoteCallback callback, int position) {
        this.owner = owner;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        callback.onFailure();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String strResp = t.toString();

        try {
            JSONObject json = new JSONObject(strResp);

            ArrayList<Object> params = JsonResponseParser.getInstance().parseCodeAndMsg(json);
            int code = (Integer) params.get(0);
            String msg = (String) params.get(1);

            if (code == AppConstants.SUCCESS_CODE) { //正确
                callback.onSuccess(position);
            } else {
                callback.onFailure();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
