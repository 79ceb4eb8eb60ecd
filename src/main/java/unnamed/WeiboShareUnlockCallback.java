/*
 * Completes a watermark unlock after a Weibo share succeeds. It closes the popup window, hides the
 * view, calls requestUnlockwatermark, marks the model unlocked, appends the id to the stored list
 * and updates WatermarkDatabase before showing the info window again. Errors are shown as a toast.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkModel;

public class WeiboShareUnlockCallback implements WeiboCallback {

	final WatermarkAddActivity activity;
	final View view;
	final WatermarkModel model;

	public WeiboShareUnlockCallback(WatermarkAddActivity act, View v, WatermarkModel watermark) {
		activity = act;
		view     = v;
		model    = watermark;
	}
	
	@Override
	public void onSuccess(String response) {
		ToastUtils.show(activity,"贴纸分享成功");
		if (activity.mWindow != null) {
			activity.mWindow.dismiss();
		}
		view.setVisibility(View.GONE);
		activity.requestUnlockwatermark(activity.mUserId, String.valueOf(model.getWatermark_id()));
		// The model is marked unlocked before the database update and the info window, so both of
		// them see the new state.
		model.setIs_lock_for_user(false);
		SharedPreferences prefs = activity.getSharedPreferences(Constants.KEY_USER,Context.MODE_PRIVATE);
		// unlocked watermark ids are kept as a comma separated list
		String idstr = prefs.getString("unlock_watermark_id", null);
		// Example: a stored value of 3,7 and id 9 give 3,7,9, while an empty or missing value
		// gives 9; a duplicate id is appended again.
		String idstr_set = StringUtils.isEmpty(idstr) ? String.valueOf(model
				.getWatermark_id()) : (idstr +String.valueOf((","+model.getWatermark_id())));
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes to storage synchronously on the calling thread.
		editor.putString("unlock_watermark_id", idstr_set).commit();
		WatermarkDatabase.getInstance(activity).updateWatermark(model);
		activity.showWartermarkInfoWindow(view, model);
	}
	
	@Override
	public void onError(WeiboException e) {
		// The exception message is parsed into ErrorInfo, and its toString is what the toast
		// shows.
		ErrorInfo errorInfo = ErrorInfo.parse(e.getMessage());
		ToastUtils.show(activity, errorInfo.toString());
	}

}
