/*
 * Handles the result of the ad-and-attention request for FindFriendActionActivity. Every outcome
 * closes the progress dialog if one exists. Success reveals the content area and the action
 * button, then gives the first attention record to the activity. A failure that carries a message
 * shows that message and closes the screen; the other failure only closes the dialog.
 */
package unnamed;

import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.FindFriendActionActivity;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

public class ActionCallback implements AdAttentionRequest.AdAttentionCallback {

	final FindFriendActionActivity activity;

	public ActionCallback(FindFriendActionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(ADandAttentionListDAO dadao) {
		if (activity.actionDialog != null)
			activity.actionDialog.dismiss();
		activity.parentLayout.setVisibility(View.VISIBLE);
		activity.mCanlceOrOkBtn.setVisibility(View.VISIBLE);
		ArrayList<AttentionDAO> nbList = dadao.getAttentionDAO();
		if (nbList != null && nbList.size() > 0) {
			// Only the first record is used. A null or empty list leaves mDao unchanged and skips
			// initData, but the layout and button are still shown.
			AttentionDAO spotDao = nbList.get(0);
			activity.mDao = spotDao;
			activity.initData();
		}
	}

	@Override
	public void onFail() {
		if (activity.actionDialog != null) {
			activity.actionDialog.dismiss();
		}
	}

	@Override
	public void onFailed(String msg) {
		if (activity.actionDialog != null) {
			activity.actionDialog.dismiss();
		}
		ToastUtils.show(activity, msg);
		activity.finish();
	}
}
