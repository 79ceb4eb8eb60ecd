/*
 * Checks after a login-uuid request whether this device still holds the current login. If the uuid
 * given at construction is empty or equals the one in the reply, the UpService is started.
 * Otherwise the activity is logged out with the other-device reason, and a new thread clears the
 * first-launch flag and stops background services. A network failure changes nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.prilatia.up.activity.init.BaseActivity;
import com.prilatia.up.xmpp.UpService;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCheckCallback extends AjaxCallBack<Object> {
  
  public LoginCheckCallback(BaseActivity activity, String uuid) {
    this.activity = activity;
    this.uuid = uuid;
  }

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
      String response = t.toString();
      try {
        JSONObject json = new JSONObject(response);
        String uuid = JsonResponseParser.getInstance().parseLoginUuid(json).getLogin_uuid();
        // An empty local uuid counts as a match, so a device without a stored uuid keeps its
        // session.
        if(TextUtils.isEmpty(this.uuid) || this.uuid.equals(uuid)) {
          Intent intent = new Intent();
          intent.setClass(activity, UpService.class);
          activity.startService(intent);
          return;
        }
        activity.unLogin("", "其它设备");
        (new Thread(new MarkFirstLaunchRunnable(this))).start();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return;
    }
  final BaseActivity activity;
  final String uuid;
}
