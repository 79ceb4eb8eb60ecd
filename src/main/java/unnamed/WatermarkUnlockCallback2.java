/*
 * Completes a watermark unlock after a successful QQShare callback. It closes the popup window,
 * hides the view, calls requestUnlockwatermark, and records the unlock in the model, shared
 * preferences and WatermarkDatabase before showing the info window again. Errors and cancel only
 * show a toast.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkModel;

public class WatermarkUnlockCallback2 implements QQShare.ShareCallback {

	final WatermarkAddActivity activity;
	final View view;
	final WatermarkModel model;

	public WatermarkUnlockCallback2(WatermarkAddActivity act, View v, WatermarkModel watermark) {
		activity = act;
		view     = v;
		model    = watermark;
	}
	@Override
	public void onSuccess() {
		ToastUtils.show(activity,"贴纸分享成功");
		if (activity.mWindow != null) {
			activity.mWindow.dismiss();
		}
		view.setVisibility(View.GONE);
		activity.requestUnlockwatermark(activity.mUserId, String.valueOf(model.getWatermark_id()));
		// The model is marked unlocked before the database update and the info window below, so
		// both of them see the new state.
		model.setIs_lock_for_user(false);
		SharedPreferences locations = activity.getSharedPreferences(Constants.KEY_USER,Context.MODE_PRIVATE);
		// unlocked watermark ids are kept as a comma separated list
		String idstr = locations.getString("unlock_watermark_id", null);
		// Example: a stored value of 3,7 and id 9 give 3,7,9, while an empty or missing value
		// gives 9; an id already in the list is appended again.
		String idstr_set = StringUtils.isEmpty(idstr) ? String.valueOf(model
				.getWatermark_id()) : (idstr +String.valueOf((","+model.getWatermark_id())));
		SharedPreferences.Editor e = locations.edit();
		e.putString("unlock_watermark_id", idstr_set).commit();
		WatermarkDatabase.getInstance(activity).updateWatermark(model);
		activity.showWartermarkInfoWindow(view, model);

	}

	@Override
	public void onError(String error) {
		ToastUtils.show(activity,error);
	}

	@Override
	public void onCancel() {
		ToastUtils.show(activity,"取消");
	}
	

}
