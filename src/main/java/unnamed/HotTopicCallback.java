/*
 * Parses the reply to a hot-topics request and reports it to a ResultCallback under the requestId
 * the fetcher passed in. A reply counts as a success only when its code equals SUCCESS_CODE and it
 * carries a data object, which becomes a FindModel. Any other code, a missing data object or a
 * reply that is not JSON ends in onFailed. Each listener call is guarded against a null listener,
 * but the context is used without a check, so it must be non-null.
 */
package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.JSONUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.FindModel;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class HotTopicCallback extends AjaxCallBack<Object> {
    final HotTopicFetcher owner;
    final ResultCallback listener;
    final Integer requestId;
    final Context context;

    HotTopicCallback(HotTopicFetcher owner, ResultCallback listener, Integer requestId, Context context) {
        this.owner = owner;
        this.listener = listener;
        this.requestId = requestId;
        this.context = context;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        if (this.listener != null) {
            // Network failures report the no_net string resource instead of the library's error
            // text.
            this.listener.onFailed(this.requestId, (String) context.getText(R.string.no_net));
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String jsonStr = t.toString();
        try {
            JSONObject jsonTopic = new JSONObject(jsonStr);
            ArrayList<Object> params = JsonResponseParser.getInstance().parseCodeAndMsg(jsonTopic);
            int code = (Integer) params.get(0);
            String msg = (String) params.get(1);
            if (code == AppConstants.SUCCESS_CODE) { //正确

                // The raw string is parsed a second time here, with null as the fallback when data
                // is absent.
                JSONObject json = JSONUtils.getJSONObject(jsonStr, "data", null);
                if (json != null) {
                    if (listener != null) {
                        listener.onSuccess(requestId, FindModel.getFindModel(json));
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed(this.requestId, msg);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFailed(this.requestId, msg);
                }
            }
        } catch (JSONException json_e) {
            if (listener != null) {
                listener.onFailed(this.requestId, context.getResources().getString(
                        R.string.message_exception));
            }
        }
    }
}
