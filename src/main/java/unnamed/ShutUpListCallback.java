/*
 * Handles the response for the muted-users list. It fills the adapter only on the success code,
 * and it always stops the refresh animation. It then shows the empty-state layout unless at least
 * one entry was parsed.
 */
package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.ShutUpActivity;
import com.prilatia.up.domain.ShutUpDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ShutUpListCallback extends AjaxCallBack<Object> {
    final ShutUpActivity activity;

    public ShutUpListCallback(ShutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // On network failure the adapter and empty view keep their previous state.
        activity.mRefreshView.stopRefresh();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String json = t.toString();
        ArrayList<ShutUpDAO> msgList = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ArrayList<Object> result = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
            int code = (Integer) result.get(0);
            String msg = (String) result.get(1);
            // On any other code msgList stays null, so the adapter keeps its old data but the
            // empty layout is shown below.
            if (code == Constants.SUCCESS_CODE) {
                // 成功
                msgList = JsonResponseParser.getInstance().parseShutUpList(jsonObject);
                activity.mAdapter.setData(msgList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block stops the refresh even when parsing throws.
            activity.mRefreshView.stopRefresh();
        }

        // A null list covers both a JSON error and a non-success code, and both show the empty
        // layout just like an empty result.
        if (msgList == null || msgList.size() == 0) {
            activity.textLayout.setVisibility(View.VISIBLE);
        } else {
            activity.textLayout.setVisibility(View.GONE);
        }
    }
}
