/*
 * Handles the reply to a nearby-users request from FindMapFragment. requestType is compared with
 * the fragment's refresh and load-more modes to decide whether the user list is replaced or
 * extended and which indicator to stop. A successful reply is parsed into a NearbyListModel, and
 * its users are added to the fragment's list. Every reply, good or bad, ends by redrawing the
 * adapter and stopping the indicator.
 */
package unnamed;

import cn.trinea.android.common.util.JSONUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.domain.NearbyListModel;
import com.prilatia.up.domain.NearbyUserModel;
import com.prilatia.up.fragment.FindMapFragment;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class NearbyListCallBack extends AjaxCallBack<Object> {

	final FindMapFragment fragment;
	final int requestType;

	public NearbyListCallBack(FindMapFragment fragment, int requestType) {
		super();
		this.fragment = fragment;
		this.requestType = requestType;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		ToastUtils.show(fragment.getActivity(), R.string.no_net);
		// A request type that matches neither mode shows the toast but stops no indicator.
		if (requestType == FindMapFragment.getRefreshMode(fragment)) {
			FindMapFragment.getRefreshView(fragment).onHeaderRefreshComplete();
		} else {
			if (requestType == FindMapFragment.getLoadMoreMode(fragment)) {
				FindMapFragment.getRefreshView(fragment).onFooterRefreshComplete();
			}
		}
	}

	@Override
	public void onLoading(long count, long current) {
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String result = t.toString();

		try {
			JSONObject jsonObject = new JSONObject(result);
			// A missing code reads as -1 and a missing msg reads as null.
			int code = JSONUtils.getInt(jsonObject, "code", -1);
			String msg = JSONUtils.getString(jsonObject, "msg", null);
			if (code == Constants.SUCCESS_CODE) {
				JSONObject data = JSONUtils.getJSONObject(jsonObject,
						"data", null);
				// With no data object the list stays as it was, but the finally block still
				// redraws and stops the indicator.
				if (data != null) {
					NearbyListModel nearbyListModel = NearbyListModel
							.getNearbyListModel(data);
					// 如果不是加载更多，就先清空列表再添加
					if (requestType != FindMapFragment.getLoadMoreMode(fragment)) {
						FindMapFragment.getNearbyUsers(fragment).clear();
					}
					List<NearbyUserModel> userModels = nearbyListModel
							.getUserModels();
					if (userModels != null && userModels.size() > 0) {
						FindMapFragment.getNearbyUsers(fragment).addAll(
								userModels);
					} else {
						// An empty page turns off footer loading on a refresh as well as on a
						// load-more.
						FindMapFragment.getRefreshView(fragment).setHasMore(false);
					}
				}
			} else {
				ToastUtils.show(fragment.getActivity(), msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(fragment.getActivity(), "数据异常");
		} finally {

			if (FindMapFragment.getAdapter(fragment) != null) {
				FindMapFragment.getAdapter(fragment).notifyDataSetChanged();
			}
			if (requestType == FindMapFragment.getRefreshMode(fragment)) {
				FindMapFragment.getRefreshView(fragment).onHeaderRefreshComplete();
			} else if (requestType == FindMapFragment.getLoadMoreMode(fragment)) {
				FindMapFragment.getRefreshView(fragment).onFooterRefreshComplete();
			}

		}
	}
}
