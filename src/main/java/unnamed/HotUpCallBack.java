/*
 * Turns the HTTP result of HotUpRequest into RequestCallback calls. Network failure reports the
 * localized no-network text, invalid JSON reports a fixed message, and a non-success code reports
 * the server's message, all through onFailed; a success code parses a HotUpDAO for onSuccess. Each
 * call is skipped when the listener is null.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.R;
import com.prilatia.up.domain.HotUpDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HotUpCallBack extends AjaxCallBack<Object> {
    private final RequestCallback listener;
    /**
     * Echoed as the first argument of every listener call so the caller can tell which poster the
     * result belongs to.
     */
    private final String user_id_1;
    /**
     * Used only to load the no-network string on failure.
     */
    private final Context context;

    HotUpCallBack(RequestCallback hotUpLoadCallback, String user_id_1, Context context) {
        listener = hotUpLoadCallback;
        this.user_id_1 = user_id_1;
        this.context = context;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if (listener != null) {
            listener.onFailed(user_id_1, context.getString(R.string.no_net));

        }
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

            int code = (Integer) list.get(0);
            String msg = (String) list.get(1);
            if (code == AppConstants.SUCCESS_CODE) {
                HotUpDAO hotUpDao = ResponseParser.getInstance().parseHotUp(json);
                if (listener != null) {
                    listener.onSuccess(user_id_1, hotUpDao);
                }
            } else {

                if (listener != null) {
                    listener.onFailed(user_id_1, msg);
                }
            }

        } catch (JSONException e) {
            if (listener != null)
                listener.onFailed(user_id_1, "数据异常");
        }
    }
}
