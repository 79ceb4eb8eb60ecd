/*
 * HTTP callback for removing one meet from RecommendActivityActivity. A transport failure shows
 * the no-network toast. On success the actionDialog is closed before parsing, so a malformed body
 * still closes it. The body's "code" decides the outcome: a missing code defaults to -1, and a
 * non-success code shows the server's "msg" while the list stays unchanged. Parse errors show a
 * data-error toast.
 */
package unnamed;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.RecommendActivityActivity;
import com.prilatia.up.domain.MeetModel;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Removes the meet from the activity's list only after the server reports SUCCESS_CODE. The dialog
 * closes whatever the result.
 */
public class MeetRemoveCallback extends AjaxCallBack<Object> {
	
	final RecommendActivityActivity activity;
	final MeetModel meet;
	
	public MeetRemoveCallback(RecommendActivityActivity activity, MeetModel meet){
		this.activity = activity;
		this.meet = meet;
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
		activity.actionDialog.dismiss();
		try {
			JSONObject json = new JSONObject(strResult);
			int code = JSONUtils.getInt(json,"code", -1);
			String msgPrompt = JSONUtils.getString(json,"msg", null);
			if (Constants.SUCCESS_CODE == code) {
				// The meet is removed from meetModels by List.remove(Object). No adapter refresh
				// is called in this method, so the visible list updates only when something else
				// tells the adapter to refresh.
				activity.meetModels.remove(meet);
			} else {
				ToastUtils.show(activity, msgPrompt);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(activity, "数据异常");
		}
	}
}
