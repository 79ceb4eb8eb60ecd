/*
 * Turns the reply to a watermark image request into one of three WatermarkCallback outcomes, each
 * carrying the position given at construction. A SUCCESS_CODE reply is parsed whole into a
 * WaterDAO and passed to onSuccess. Any other code counts as empty rather than failed. A network
 * failure or a reply that is not JSON gives onError. The callback has no null check, so it must be
 * non-null.
 */
package unnamed;

import com.prilatia.up.domain.WaterDAO;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WatermarkFetchCallback extends AjaxCallBack<Object> {
    final WatermarkImageFetcher owner;
    final WatermarkImageFetcher.WatermarkCallback callback;
    final int position;

    WatermarkFetchCallback(WatermarkImageFetcher owner, WatermarkImageFetcher.WatermarkCallback callback, int position) {
        this.owner = owner;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        callback.onError(position);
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

            if (code == AppConstants.SUCCESS_CODE) {
                WaterDAO water = JsonResponseParser.getInstance().parseWater(json);
                callback.onSuccess(water, position);
            } else {
                //空
                callback.onEmpty(position);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(position);
        }

    }
}
