/*
 * Applies the server reply to a follow or unfollow request made from PersonalMessageActivity's
 * header. On success it stores the returned follow_type in activity.dao, moves the fan count by
 * one and swaps header icons and labels. It then saves the count under fans_count in the shared
 * preferences and broadcasts ATTENTION_RETURN_ACTION with the new type and targetId, which
 * FollowTwoAttentionReceiver applies to its list. Each success path returns early; other replies
 * fall through to a failure toast chosen by the requested followType.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.me.PersonalMessageActivity;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMessageFollowCallBack extends AjaxCallBack<Object> {

	final PersonalMessageActivity activity;

	final ProgressBar progressBar;

	final TextView followText;

	/**
	 * Follow type the request was sent with, used only to pick the failure toast text.
	 */
	final String followType;

	public PersonalMessageFollowCallBack(PersonalMessageActivity activity,
			ProgressBar progressBar, TextView followText, String followType) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.followText = followText;
		this.followType = followType;
	}

	@Override
	public void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		// leftLayout is re-enabled on both outcomes so the follow control works again; progressBar
		// may be null, hence the checks.
		activity.leftLayout.setEnabled(true);
		if (progressBar != null) {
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
		activity.leftLayout.setEnabled(true);
		String jsonStr = t.toString();
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			List codeAndMsg = JsonResponseParser.getInstance().parseCodeAndMsg(jsonObj);
			int code_num = ((Integer) codeAndMsg.get(0)).intValue();
			if (Constants.SUCCESS_CODE == code_num) {
				JSONObject data = JSONUtils.getJSONObject(jsonStr, "data", null);
				if (data != null) {
					String follow_type = JSONUtils.getString(data, "follow_type", null);
					if (!StringUtils.isEmpty(follow_type)) {
						activity.dao.setFollow_type(follow_type);
						// -1 marks a stored fan count that could not be parsed; each branch then
						// sets it to 0 instead of adjusting it.
						int fans_count = -1;
						try {
							fans_count = Integer.parseInt(activity.dao.getFans_count());
						} catch (NumberFormatException e) {

						}
						SharedPreferences preferences = activity.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						// Example: a stored count of 10 becomes 9 for an unfollow result and 11
						// for a follow result, while an unparsable count becomes 0 either way.
						if (Constants.OFF_STATE.equals(follow_type)) {// 取消随你关注
							followText.setText("关注");
							if (fans_count == -1) {
								fans_count = 0;
							} else {
								fans_count--;
							}
							activity.headleftImage.setImageResource(R.drawable.attention_add);
							activity.dao.setFollow_type(Constants.OFF_STATE);
							activity.isStarImage.setVisibility(View.GONE);

						} else if (Constants.ON_STATE.equals(follow_type)) {// 点击关注返回关注
							followText.setText("互相关注");
							activity.isStarImage.setVisibility(View.VISIBLE);
							activity.isStarImage.setBackgroundResource(R.drawable.person_is_start_no);
							if (fans_count == -1) {
								fans_count = 0;
							} else {
								fans_count++;
							}
							activity.headleftImage.setImageResource(R.drawable.each_attention_yes);
							activity.headRightImage.setImageResource(R.drawable.private_message_yes);
							activity.headRightText.setTextColor(Color.parseColor("#0079be"));

							activity.dao.setFollow_type(Constants.ON_STATE);

						} else if (Constants.CODE_3_B.equals(follow_type)) {// 取消关注
							followText.setText("关注");
							if (fans_count == -1) {
								fans_count = 0;
							} else {
								fans_count--;
							}

							activity.dao.setFollow_type(Constants.CODE_3_B);
							activity.headleftImage.setImageResource(R.drawable.attention_add);
							activity.isStarImage.setVisibility(View.GONE);

						} else if (Constants.CODE_2_B.equals(follow_type)) {// 点击关注返回关注
							followText.setText("已关注");
							activity.isStarImage.setVisibility(View.VISIBLE);
							activity.isStarImage.setBackgroundResource(R.drawable.person_is_start_no);
							if (fans_count == -1) {
								fans_count = 0;
							} else {
								fans_count++;
							}
							activity.headleftImage.setImageResource(R.drawable.attention_yes);
							activity.isStarImage.setVisibility(View.VISIBLE);
						}
						activity.dao.setFans_count(String.valueOf(fans_count));

						// fans_count / 100 is integer division before rounding: 123456 gives 1234,
						// then 12.34, shown with the 万 suffix; counts not above COUNT are shown as
						// plain numbers.
						if (fans_count > activity.COUNT) {
							double d = Math.round(fans_count / 100) / 100.0;
							activity.followText.setText(String.valueOf(d) + "万");
						} else {
							activity.followText.setText(String.valueOf(fans_count));
						}
						// The value is read back from dao after setFans_count, so the preferences
						// hold the adjusted count.
						editor.putString("fans_count", activity.dao.getFans_count());
						editor.commit();
						// 发送广播
						Intent mIntent = new Intent();
						// FollowTwoAttentionReceiver handles this action by matching userId
						// against its showList.
						mIntent.setAction(Constants.ATTENTION_RETURN_ACTION);
						mIntent.putExtra("attention", follow_type);
						mIntent.putExtra("userId", activity.targetId);
						activity.sendBroadcast(mIntent);

						return;
					}
				}
			}
			// Reached for a non-success code, a missing data object or an empty follow_type; an
			// ON_STATE request shows the follow-failed toast and any other shows the
			// unfollow-failed toast.
			if (Constants.ON_STATE.equals(followType)) {
				ToastUtils.show(activity, "关注失败");
			} else {
				ToastUtils.show(activity, "取消关注失败");
			}

		} catch (JSONException e) {
			// A malformed body only prints the stack trace; no toast is shown.
			e.printStackTrace();
		}

	}
}
