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

    public void onSuccess(Object obj)
    {
        super.onSuccess(obj);
        String s = obj.toString();
        try
        {
            JSONObject data = new JSONObject(s);
            ArrayList arraylist = JsonResponseParser.getInstance().parseCodeAndMsg(data);
            int i = ((Integer)arraylist.get(0)).intValue();
            String s1 = (String)arraylist.get(1);
            if (i == Constants.SUCCESS_CODE)
            {
                JSONArray datas = JSONUtils.getJSONArray(data, "data", null);
                if (datas != null)
                {
                    ArrayList watermarks = new ArrayList();
                    int j = 0;
                    do
                    {
                        if (j >= datas.length())
                        {
                            callback.onSuccess(watermarks);
                            return;
                        }
                        watermarks.add(WatermarkModel.getWatermarkModel(datas.getJSONObject(j)));
                        j++;
                    } while (true);
                }
            }
            callback.onError();
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            callback.onError();
            return;
        }
    }

    WatermarkListResponseHandler(WatermarkListRequest watermarklistrequest, WatermarkListRequest.WatermarkListListener watermarklistlistener)
    {
        super();
        outer = watermarklistrequest;
        callback = watermarklistlistener;
    }
}
