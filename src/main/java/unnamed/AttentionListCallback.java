/*
 * Receives the result of loading more attention items for PersonalTimeActivity. Both outcomes end
 * the pull-to-refresh state. A non-empty batch is appended to mShowAttentionLists, then
 * reckonPicTime runs, and only after that is the adapter given picLists. A null or empty batch
 * shows an "all loaded" toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.other.PersonalTimeActivity;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

public class AttentionListCallback implements ADandAttentionRequest.ADandAttentionListener {
	final PersonalTimeActivity activity;

	public AttentionListCallback(PersonalTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ADandAttentionListDAO datas, String msg) {
		activity.mRefresh.onRefreshComplete();
		ArrayList<AttentionDAO> addata = datas.getAttentionDAO();
		if (addata != null && addata.size() != 0) {
			activity.mShowAttentionLists.addAll(addata);
			// This must run before setPhotos, because the adapter is handed picLists, which this
			// call is expected to rebuild from the enlarged list.
			activity.reckonPicTime();
			activity.timeAdapter.setPhotos(activity.picLists);
		} else {
			ToastUtils.show(activity, "已全部加载");
		}
	}

	@Override
	public void onError() {
		ToastUtils.show(activity, R.string.no_net);
		activity.mRefresh.onRefreshComplete();
	}
}
