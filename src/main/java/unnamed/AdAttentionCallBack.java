/*
 * Turns the HTTP result of the spot-news activity request into AdAttentionCallback calls. A
 * network failure shows the no-network toast and calls onFail, and invalid JSON calls onFail
 * without a toast. A success code parses the body into an ADandAttentionListDAO for onSuccess; any
 * other code passes the server's message to onFailed.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.ADandAttentionListDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AdAttentionCallBack extends AjaxCallBack<Object> {
    /**
     * Kept only so a network failure can show its toast.
     */
    private final Context context;
    private final AdAttentionRequest.AdAttentionCallback listener;

    AdAttentionCallBack(Context context, AdAttentionRequest.AdAttentionCallback loadCallback) {
        this.context = context;
        listener = loadCallback;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        ToastUtils.show(context, R.string.no_net);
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
            JSONObject jsonObject = new JSONObject(res);
            ArrayList<Object> list = ResponseParser.getInstance()
                    .parseCodeAndMsg(jsonObject);
            int code = (Integer) list.get(0);
            String msg = (String) list.get(1);
            // Two failure paths exist: onFailed carries the server message for a rejected request,
            // while the argument-free onFail covers transport and parse errors.
            if (code == AppConstants.SUCCESS_CODE) {
                // 成功
                ADandAttentionListDAO timeAxisDAO = ResponseParser.getInstance()
                        .parseAttentionResult(jsonObject);
                listener.onSuccess(timeAxisDAO);
            } else {
                //失败，返回失败信息
                listener.onFailed(msg);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail();
        }
    }
}
