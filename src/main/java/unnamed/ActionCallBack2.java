/*
 * Turns the HTTP result of a poster action into PosterListener calls. A network failure, a body
 * that is not valid JSON, or a status code other than AppConstants.SUCCESS_CODE each end in
 * onFailure; only a success code reaches onSuccess.
 */
package unnamed;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActionCallBack2 extends AjaxCallBack<Object> {
    private final PosterRequestManager.PosterListener listener;

    ActionCallBack2(PosterRequestManager manager, PosterRequestManager.PosterListener loadListener) {
        listener = loadListener;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        listener.onFailure();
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
            JSONObject jsonObject = new JSONObject(res);
            ArrayList<Object> list = ResponseParser.getInstance()
                    .parseCodeAndMsg(jsonObject);

            // The casts rely on parseCodeAndMsg putting an Integer status code at index 0 and a
            // String message at index 1.
            int code = (Integer) list.get(0);
            String msg = (String) list.get(1);
            if (code == AppConstants.SUCCESS_CODE) {
                // 操作成功
                if (listener != null) {
                    // The listener receives the raw response text rather than a parsed object, so
                    // any further parsing is its job.
                    listener.onSuccess(res);
                }
            } else {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        } catch (JSONException e) {
            listener.onFailure();
            e.printStackTrace();
        }
    }
}
