/*
 * Receives the reply to an email registration request for EmailRegistActivity. A failure dismisses
 * the activity's progress dialog. A success parses the reply into its code-and-message list and
 * reads the code as an Integer. A JSONException is only logged.
 */
package unnamed;

import com.prilatia.up.activity.init.EmailRegistActivity;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailRegistCallback extends AjaxCallBack<Object> {

  public EmailRegistCallback(EmailRegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable t, int errorNo, String strMsg) {
    super.onFailure(t, errorNo, strMsg);
    activity.dialog.dismiss();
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
      ArrayList<Object> arrayList = JsonResponseParser.getInstance().parseCodeAndMsg(json);
      int code = (Integer) arrayList.get(0);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  final EmailRegistActivity activity;
}
