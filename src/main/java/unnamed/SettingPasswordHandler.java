/*
 * Handler that receives results for SettingPasswordActivity and dismisses the activity's dialog
 * for each message it handles. For what 1, obj carries a JSON string. A code equal to
 * Constants.SUCCESS_CODE wipes the Constants.PREFS_NAME preferences, parses the login info into a
 * LoginDAO, then calls goRecommened and Sendletter with the user id; any other code shows the
 * server's message. For what 2, a fixed failure toast is shown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.init.SettingPasswordActivity;
import com.prilatia.up.domain.LoginDAO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPasswordHandler extends Handler {
    final SettingPasswordActivity activity;

    public SettingPasswordHandler(SettingPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Log.i(SettingPasswordActivity.class.getSimpleName(), "myHandler 1");
                activity.dialog.dismiss();
                // obj must be a String; any other type would throw ClassCastException.
                String response = (String) msg.obj;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObject);
                    int responCode = ((Integer) list.get(0)).intValue();
                    String serverMsg = (String) list.get(1);
                    Log.i(SettingPasswordActivity.class.getSimpleName(), "myHandler 1" + responCode);
                    if (responCode == Constants.SUCCESS_CODE) {

                        SharedPreferences settings = activity.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // clear followed by commit removes every key in this preferences file and
                        // writes the change synchronously, before the login info is parsed.
                        editor.clear();
                        editor.commit();
                        // The activity is passed as the Context, and the returned dao supplies the
                        // user id that Sendletter needs.
                        LoginDAO dao = JsonResponseParser.getInstance().parseLoginInfo(jsonObject, activity);
                        // goRecommened runs before Sendletter; both run only on a SUCCESS_CODE code.
                        activity.goRecommened();
                        activity.Sendletter(dao.getUser_id());

                    } else {
                        ToastUtils.show(activity, serverMsg);
                    }
                } catch (JSONException e) {
                    // A malformed body, or a missing code or message, ends here with a generic
                    // toast, and none of the later steps run.
                    ToastUtils.show(activity, "数据异常");
                    e.printStackTrace();
                }
                break;
            case 2:
                Log.i(SettingPasswordActivity.class.getSimpleName(), "myHandler 2");
                activity.dialog.dismiss();
                ToastUtils.show(activity, "修改失败");
                break;
        }
    }

}
