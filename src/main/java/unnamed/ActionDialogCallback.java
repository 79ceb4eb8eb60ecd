/*
 * Handles the server reply to a request sent from RecommendActivityActivity while its action
 * dialog is showing. Failure and success both close that dialog, and a failure also shows the
 * no-network string. On success the body is read as JSON, and the only visible result is a toast
 * when something went wrong: the server's msg for a non-success code, or a fixed error text when
 * parsing throws.
 */
package unnamed;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.RecommendActivityActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class ActionDialogCallback extends AjaxCallBack<Object> {
	final RecommendActivityActivity activity;
	
	public ActionDialogCallback(RecommendActivityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(activity, R.string.no_net);
		activity.actionDialog.dismiss();
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String strResult = t.toString();
		// The dialog is closed before parsing, so it closes even when the body is not valid JSON.
		activity.actionDialog.dismiss();
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			// A missing or non-integer "code" gives -1, which lands in the message branch unless
			// SUCCESS_CODE is -1.
			int code = JSONUtils.getInt(jsonObject,"code", -1);
			String msgPrompt = JSONUtils.getString(jsonObject,"msg", null);
			// Any code other than SUCCESS_CODE shows the server's msg text.
			if (Constants.SUCCESS_CODE != code) {
				ToastUtils.show(activity, msgPrompt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, "数据异常");
		}
	}
}
