/*
 * HTTP callback created with a LocationService. On success it parses the response body as JSON and
 * splits out the result code and message through JsonResponseParser.
 */
package unnamed;

import com.prilatia.up.xmpp.LocationService;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationRequestCallBack extends AjaxCallBack<Object> {

    public LocationRequestCallBack(LocationService service) {
        this.service = service;
    }

    final LocationService service;

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String json = t.toString();
        try {
            // A body that is not valid JSON lands in the catch below, which only prints the stack
            // trace. The code at index 0 must be an Integer, or the cast throws.
            JSONObject jsonObject = new JSONObject(json);
            ArrayList<Object> list = JsonResponseParser.getInstance()
                    .parseCodeAndMsg(jsonObject);
            int code = (Integer) list.get(0);
            String codeMsg = (String) list.get(1);
            int expectedCode = Constants.SUCCESS_CODE;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
