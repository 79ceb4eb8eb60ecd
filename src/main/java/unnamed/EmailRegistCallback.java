package unnamed;

import com.prilatia.up.activity.init.EmailRegistActivity;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration response callback. A failure closes the activity's progress dialog.
 */
public class EmailRegistCallback extends AjaxCallBack<Object> {

  public EmailRegistCallback(EmailRegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable throwable, int i, String s) {
    super.onFailure(throwable, i, s);
    activity.dialog.dismiss();
  }

  @Override
  public void onLoading(long l, long l1) {
    super.onLoading(l, l1);
  }

  @Override
  public void onSuccess(Object obj) {
    super.onSuccess(obj);
    String s = obj.toString();
    // Only parses the code from the response. JSON errors are only logged.
    try {
      JSONObject jsonobject = new JSONObject(s);
      ArrayList<Object> arrayList = JsonResponseParser.getInstance().parseCodeAndMsg(jsonobject);
      int i = (Integer) arrayList.get(0);
    } catch (JSONException jsonexception) {
      jsonexception.printStackTrace();
    }
  }

  final EmailRegistActivity activity;
}
