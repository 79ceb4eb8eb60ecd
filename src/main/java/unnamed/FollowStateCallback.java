/*
 * Handles the server reply to a follow-state request for one feed entry. Both outcomes re-enable
 * the tapped view and hide the progress bar when one was shown. On a success code with a non-empty
 * data.follow_type, it stores the new type on the entry and redraws the follow icon. Unless the
 * activity has arguments, it also redraws the profession text and bottom bar. It then broadcasts
 * ATTENTION_RETURN_ACTION so FollowBroadcastReceiver instances can update their lists. Every other
 * reply shows a failure toast whose text depends on whether action was ON_STATE.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowStateCallback extends AjaxCallBack<Object> {

	final UperFragment fragment;

	final View actionView;
	final boolean showProgress;
	final ProgressBar progressBar;
	final AttentionDAO attention;
	final UpActivity activity;
	final TextView professionText;
	final ViewGroup bottomBar;
	final ImageView followIcon;
	/**
	 * This is the state the request asked for. It is only used to pick the failure toast text.
	 */
	final String action;

	public FollowStateCallback(UperFragment fragment,
			final View actionView, boolean showProgress,
			final ProgressBar progressBar, AttentionDAO attention,
			UpActivity activity, TextView professionText, ViewGroup bottomBar,
			ImageView followIcon, String action) {
		this.fragment = fragment;
		this.actionView = actionView;
		this.showProgress = showProgress;
		this.progressBar = progressBar;
		this.attention = attention;
		this.activity = activity;
		this.professionText = professionText;
		this.bottomBar = bottomBar;
		this.followIcon = followIcon;
		this.action = action;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, final String message) {
		super.onFailure(t, errorNo, message);
		// Re-enabling here as in onSuccess means neither outcome leaves the entry's button
		// disabled.
		actionView.setEnabled(true);
		if (showProgress)
			progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		actionView.setEnabled(true);
		final String data = t.toString();
		if (showProgress)
			progressBar.setVisibility(View.GONE);
		try {
			final JSONObject jsonObj = new JSONObject(data);
			final ArrayList<Object> params = JsonResponseParser.getInstance()
					.parseCodeAndMsg(jsonObj);
			final int iCode = (Integer) params.get(0);
			if (iCode == Constants.SUCCESS_CODE) {
				// The data object is read again from the raw text. A missing object gives null and
				// falls through to the failure toast.
				final JSONObject subJsonObj = JSONUtils.getJSONObject(data,
						"data", null);
				if (subJsonObj != null) {
					final String followType = JSONUtils.getString(subJsonObj,
							"follow_type", null);
					if (!StringUtils.isEmpty(followType)) {
						// The string is parsed into an int to store on the entry, but the branches
						// below compare the original string with the state constants.
						attention.setFollow_type(Integer.parseInt(followType));
						// Four follow types are drawn. OFF_STATE shows the profession and the
						// bottom bar, and the other three show the relative publish date and hide
						// the bar, each with its own icon. Any other value still stores the type
						// and broadcasts, but leaves the views as they were.
						if (Constants.OFF_STATE.equals(followType)) {
							// When the activity has arguments, the text and bottom bar are left
							// alone and only the icon changes.
							if (!activity.isHasArgs()) {
								professionText.setText(attention
										.getProfession());
								bottomBar.setVisibility(View.VISIBLE);
							}
							followIcon
									.setImageResource(R.drawable.find_master_drawable_gz_forced);
						} else if (Constants.ON_STATE.equals(followType)) {
							if (!activity.isHasArgs()) {
								professionText.setText(CommonUtils
										.formatRelativeDate(attention
												.getPublish_date()));
								bottomBar.setVisibility(View.GONE);
							}
							followIcon
									.setImageResource(R.drawable.find_master_drawable_hxgz);
						} else if (Constants.CODE_3_B.equals(followType)) {
							if (!activity.isHasArgs()) {
								professionText.setText(CommonUtils
										.formatRelativeDate(attention
												.getPublish_date()));
								bottomBar.setVisibility(View.GONE);
							}
							followIcon
									.setImageResource(R.drawable.find_master_drawable_gz_forced);
						} else if (Constants.CODE_2_B.equals(followType)) {
							if (!activity.isHasArgs()) {
								professionText.setText(CommonUtils
										.formatRelativeDate(attention
												.getPublish_date()));
								bottomBar.setVisibility(View.GONE);
							}
							followIcon
									.setImageResource(R.drawable.find_master_drawable_ygz);
						}
						Intent intent = new Intent();
						intent.setAction(Constants.ATTENTION_RETURN_ACTION);
						intent.putExtra("attention", followType);
						// The sender's ower value lets receivers in this same activity skip the
						// broadcast, since these views are already updated.
						intent.putExtra("ower", activity.getOwer());
						intent.putExtra("userId",
								String.valueOf(attention.getUser_id()));
						activity.sendBroadcast(intent);
						// This return is the only success path. A non-SUCCESS_CODE code, a missing
						// "data" object or an empty follow_type all fall through to the failure
						// toast.
						return;
					}
				}
			}
			if (Constants.ON_STATE.equals(action)) {
				ToastUtils.show(activity, "关注失败");
			} else {
				ToastUtils.show(activity, "取消关注失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that is not JSON gets the same toast as a refused request.
			ToastUtils.show(activity, Constants.ON_STATE.equals(action) ? "关注失败" : "取消关注失败");
		}
	}

}
