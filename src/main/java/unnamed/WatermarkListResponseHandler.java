/*
 * Turns the watermark reply into one WatermarkModel per entry of its data array. A success code
 * with a data array yields onSuccess with the built list. A missing data array, any other code, a
 * network failure or a JSON error yields onError.
 */
package unnamed;

import cn.trinea.android.common.util.JSONUtils;

import com.prilatia.up.domain.WatermarkModel;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WatermarkListResponseHandler extends AjaxCallBack<Object>
{
    final WatermarkListRequest outer;
    final WatermarkListRequest.WatermarkListListener callback;

    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        callback.onError();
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
            JSONObject data = new JSONObject(response);
            ArrayList list = JsonResponseParser.getInstance().parseCodeAndMsg(data);
            int code = ((Integer)list.get(0)).intValue();
            String msg = (String)list.get(1);
            if (code == Constants.SUCCESS_CODE)
            {
                // The third argument is the default value; a null result skips the loop and leads
                // to onError below.
                JSONArray datas = JSONUtils.getJSONArray(data, "data", null);
                if (datas != null)
                {
                    ArrayList watermarks = new ArrayList();
                    // Walks indexes from 0 to datas.length() - 1. An array of three objects gives
                    // a list of three models, and an empty array gives onSuccess with an empty
                    // list.
                    int j = 0;
                    do
                    {
                        if (j >= datas.length())
                        {
                            callback.onSuccess(watermarks);
                            return;
                        }
                        // An element that is not a JSON object throws JSONException; the partly
                        // built list is then dropped in favour of onError.
                        watermarks.add(WatermarkModel.getWatermarkModel(datas.getJSONObject(j)));
                        j++;
                    } while (true);
                }
            }
            // Reached when the code is not a success or when the data array is absent.
            callback.onError();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            callback.onError();
            return;
        }
    }

    WatermarkListResponseHandler(WatermarkListRequest request, WatermarkListRequest.WatermarkListListener listener)
    {
        super();
        outer = request;
        callback = listener;
    }
}
