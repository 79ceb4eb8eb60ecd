/*
 * Carries the share target, type, view and watermark for a later share from WatermarkAddActivity.
 * Each of its three callbacks dismisses the activity's dialog.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.record.WatermarkAddActivity;
import com.prilatia.up.domain.WatermarkModel;
import com.prilatia.up.nums.ShareByType;

public class WatermarkShareListener implements LoadCallback {

	final WatermarkAddActivity activity;
	final String      listener;
	final ShareByType shareType;
	final View shareView;
	final WatermarkModel model;
	

	public WatermarkShareListener(WatermarkAddActivity act,String share,ShareByType type, View view, WatermarkModel watermark) {
		
		activity=act;
		listener = share;
		shareType = type;
		shareView = view;
		model     = watermark;
	}

	@Override
	public void onLoadError(ThirdPartyLogin.LoginUserInfo data) {
		// This hook continues the share with the stored arguments; its data argument is not read.
		activity.dispathShare(listener,shareType,shareView,model);
		activity.dialog.dismiss();
	}

	@Override
	public void onLoadSucceeded(String code) {
		// The received string is shown to the user as a toast.
		ToastUtils.show(activity, code);
		activity.dialog.dismiss();
	}

	@Override
	public void onLoadStarted() {
		activity.dialog.dismiss();
	}

}
