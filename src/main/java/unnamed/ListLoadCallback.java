/*
 * HTTP callback for the list on EachAttentionActivity. On success it reads the code and message.
 * For the success code it hands the JSON to a ListParseTask on a new thread, which reports back
 * through myHandler. Other codes show the message. Network or JSON failures dismiss the loading
 * dialog and show a no-network toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.EachAttentionActivity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ListLoadCallback extends AjaxCallBack<Object> {
	final EachAttentionActivity activity;

	public ListLoadCallback(EachAttentionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dialog.dismiss();
		ToastUtils.show(activity, R.string.no_net);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String str = t.toString();
		JSONObject json;
		try {
			json = new JSONObject(str);
			ArrayList<Object> arg = ResponseParser.getInstance().parseCodeAndMsg(json);
			int code = (Integer) arg.get(0);
			String message = (String) arg.get(1);
			if (code == AppConstants.SUCCESS_CODE) {
				// Parsing runs off the UI thread, so ListParseTask touches no views and posts
				// message 1 instead.
				new Thread(new ListParseTask(this, json)).start();
			} else {
				ToastUtils.show(activity, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.dialog.dismiss();
			ToastUtils.show(activity, R.string.no_net);
			}
	}
}
