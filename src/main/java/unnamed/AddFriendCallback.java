/*
 * Handles the server's answer to a follow or unfollow tap in the new friends list. Both outcomes
 * first re-enable the tapped button and hide the progress bar if one was shown. A success code
 * with a non-empty follow_type updates the model and redraws. Any other parsed answer shows a
 * failure toast chosen by the followType this request sent.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.me.NewFriendsActivity;
import com.prilatia.up.domain.FriendsModel;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a follow or unfollow request from the new friends list: the row's button
 * is enabled again, and on success the friend's new follow_type is stored and the list redrawn.
 */
public class AddFriendCallback extends AjaxCallBack<Object> {
	final NewFriendsActivity activity;
	final View button;
	/**
	 * Tells whether progressBar was shown for this request; only then is it hidden again.
	 */
	final boolean showLoading;
	final ProgressBar progressBar;
	final FriendsModel model;
	final TextView followText;
	/**
	 * The follow_type this request asked for. FOLLOW_TYPE_MUTUAL means a follow and any other
	 * value an unfollow; it only picks the failure toast text.
	 */
	final String followType;

	public AddFriendCallback(NewFriendsActivity activity, View button, boolean showLoading, ProgressBar progressBar,
			FriendsModel model, TextView followText, String followType) {
		this.activity = activity;
		this.button = button;
		this.showLoading = showLoading;
		this.progressBar = progressBar;
		this.model = model;
		this.followText = followText;
		this.followType = followType;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		button.setEnabled(true);
		if (showLoading) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		button.setEnabled(true);
		if (showLoading) {
			progressBar.setVisibility(View.GONE);
		}
		String responseStr = t.toString();
		try {
			JSONObject jsob = new JSONObject(responseStr);
			List<Object> codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsob);
			int code = (Integer) codeAndMsg.get(0);
			if (code == AppConstants.SUCCESS_CODE) {
				// data is read again from the raw string rather than from jsob. When data is
				// missing, control falls through to the failure toast.
				JSONObject data = JSONUtils.getJSONObject(responseStr, "data", null);
				if (data != null) {
					String follow_type = JSONUtils.getString(data, "follow_type", null);
					if (!StringUtils.isEmpty(follow_type)) {
						// The adapter draws the button text and background from the model.
						model.setFollow_type(follow_type);
						activity.mAdapter.notifyDataSetChanged();
						return;
					}
				}
			}
			// Reached when the code is not success, data is missing, or follow_type is empty. For
			// example, a success code with follow_type "" on a follow still shows 关注失败.
			if (AppConstants.FOLLOW_TYPE_MUTUAL.equals(followType)) {
				ToastUtils.show(activity, "关注失败");
			} else {
				ToastUtils.show(activity, "取消关注失败");
			}
		} catch (JSONException e) {
			// When the response does not parse, only the stack trace is printed and no toast is
			// shown; the button was already re-enabled above.
			e.printStackTrace();
		}
	}
}
