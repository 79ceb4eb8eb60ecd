package unnamed;

import android.content.SharedPreferences;

import com.prilatia.up.activity.other.NearbySettingActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply handler for a push setting. Unless the code matches SUCCESS_CODE and type is IS_MSG_KEY, the
 * switch is reset.
 */
public class PushSwitchCallBack extends AjaxCallBack<Object> {
    final NearbySettingActivity activity;
    final String type;

    public PushSwitchCallBack(NearbySettingActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.resetSwitch();
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        String json = t.toString();
        // Set to true only after the preference is saved; true means the switch keeps its new
        // state.
        boolean resetFlag = false;
        try {
            JSONObject object = new JSONObject(json);
            JsonResponseParser parser = JsonResponseParser.getInstance();
            // The casts need the code as an Integer at index 0 and msg as a String at index 1.
            ArrayList<Object> codeAndMsg = parser.parseCodeAndMsg(object);
            int code = (Integer) codeAndMsg.get(0);
            String msg = (String) codeAndMsg.get(1);
            if (code == Constants.SUCCESS_CODE) {
                SharedPreferences.Editor editor = activity.sp.edit();
                if (Constants.IS_MSG_KEY.equals(type)) {
                    int apns_push_type = activity.sp.getInt("apns_push_type", -1);
                    // XOR with FLAG_BIT_32 flips just those bits, so a second success restores the
                    // old value. A missing key starts from -1.
                    editor.putInt("apns_push_type", apns_push_type ^ Constants.FLAG_BIT_32);
                    // commit writes synchronously before the flag is set.
                    editor.commit();
                    resetFlag = true;
                }
            }
            if (!resetFlag) {
                activity.resetSwitch();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.resetSwitch();
        }
    }
}
