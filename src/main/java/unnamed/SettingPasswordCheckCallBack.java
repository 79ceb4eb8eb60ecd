/*
 * Handles the reply to a request from SettingPasswordActivity. A transport failure dismisses the
 * activity's dialog. A success parses the body as JSON and reads the code through
 * JsonResponseParser, and a malformed body is only logged.
 */
package unnamed;

import com.prilatia.up.activity.init.SettingPasswordActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPasswordCheckCallBack extends AjaxCallBack<Object> {
    final SettingPasswordActivity activity;

    public SettingPasswordCheckCallBack(SettingPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        this.activity.dialog.dismiss();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);

    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String result = t.toString();
        JSONObject object;
        try {
            // JSONObject throws JSONException on text that is not a JSON object, and the catch
            // below only logs it.
            object = new JSONObject(result);
            ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(object);
            // Index 0 must hold an Integer; any other type there would throw ClassCastException,
            // which this catch does not handle.
            int code = ((Integer) list.get(0)).intValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
