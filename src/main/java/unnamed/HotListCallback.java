/*
 * Reads and changes UpHotFragment only through its static accessors: load mode, hot list, adapter,
 * ad container, cache and refresh view. The code and message are checked first with
 * parseCodeAndMsg, and only a success code leads to the full parse by
 * AttentionListFetcher.parseHotUp. A network failure or a failure code toasts and leaves the list
 * as it was. Those paths, a caught JSON error and a normal success all end with endLoading.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.R;
import com.prilatia.up.custom.PullToRefreshView;
import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.domain.HotUpDAO;
import com.prilatia.up.domain.adDAO;
import com.prilatia.up.fragment.UpHotFragment;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to UpHotFragment's hot list request. A refresh (load mode 1) shows the posters,
 * replaces the list and stores the answer as the account's hot list cache; a further page adds
 * its users, and an empty one ends the paging. Either way the pull-to-refresh view is told the
 * load is over.
 */
public class HotListCallback extends AjaxCallBack<Object> {
	final UpHotFragment fragment;

	public HotListCallback(UpHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		endLoading();
		Context context = UpHotFragment.getContext(fragment);
		ToastUtils.show(context, context.getString(R.string.no_net));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		String json = t.toString();
		Context context = UpHotFragment.getContext(fragment);
		try {
			ArrayList<Object> list = JsonResponseParser.getInstance().parseCodeAndMsg(new JSONObject(json));
			int code = (Integer) list.get(0);
			if (code != AppConstants.SUCCESS_CODE) {
				endLoading();
				ToastUtils.show(context, (String) list.get(1));
				return;
			}
			HotUpDAO hotUpDAO = AttentionListFetcher.getInstance().parseHotUp(json);
			ArrayList<HotDAO> users = hotUpDAO.getHotlists();
			ArrayList<HotDAO> hotlists = UpHotFragment.getHotlists(fragment);
			// Mode 1 is a refresh: the list is cleared before the new users are added, so this
			// page replaces the list rather than extending it.
			if (UpHotFragment.getLoadMode(fragment) == 1) {
				ArrayList<adDAO> posters = hotUpDAO.getPosterLists();
				LinearLayout adContainer = UpHotFragment.getAdContainer(fragment);
				if (posters == null || posters.size() == 0) {
					adContainer.setVisibility(View.GONE);
				} else {
					adContainer.setVisibility(View.VISIBLE);
					UpHotFragment.updateAds(fragment, posters);
				}
				hotlists.clear();

				// 缓存Hot榜
				DataCache dataCache = UpHotFragment.getDataCache(fragment);
				String userId = UpHotFragment.getUserId(fragment);
				// Inserts when this user has no cached hot JSON yet and updates otherwise; the
				// whole raw answer is cached, posters included.
				if (dataCache.getHotJson(userId) == null) {
					dataCache.insertFind(userId, json);
				} else {
					dataCache.updateFind(userId, json);
				}
			} else if (users == null || users.size() == 0) {
				// Reached only for a further page. A refresh that returns no users just leaves the
				// list empty, without this toast.
				ToastUtils.show(context, "已加载全部");
				UpHotFragment.getRefreshView(fragment).setHasMore(false);
			}
			// users can be null after a successful parse; then nothing is added, but the adapter
			// is still notified.
			if (users != null) {
				hotlists.addAll(users);
			}
			UpHotFragment.getAdapter(fragment).notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		endLoading();
	}

	/**
	 * The fragment's load mode at this moment picks the completion: mode 1 ends the refresh, and
	 * any other mode ends the load of more.
	 */
	private void endLoading() {
		PullToRefreshView refreshView = UpHotFragment.getRefreshView(fragment);
		if (UpHotFragment.getLoadMode(fragment) == 1) {
			refreshView.onRefreshComplete();
		} else {
			refreshView.onLoadMoreComplete();
		}
	}
}
