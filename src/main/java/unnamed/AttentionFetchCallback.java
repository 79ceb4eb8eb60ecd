/*
 * Receives one page of the attention list and applies it to the fragment. Both callbacks return
 * early when the fragment has no activity. Otherwise finishRefresh re-enables paging and stops the
 * header or footer spinner by load mode. On success the page is parsed, merged into the fragment's
 * list and passed to the grid adapter, and the empty view is shown only while the list is empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.custom.PublicPullToRefreshView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UpAttentionFragment;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * One page of the attention list. Load mode 1 (first page) replaces the list and clears the red
 * dot, mode 2 appends; either answer lets the next pull-up page again.
 */
public class AttentionFetchCallback implements ResultCallback<Object, Object> {
	final UpAttentionFragment fragment;

	public AttentionFetchCallback(UpAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object userId, Object json) {
		if (fragment.getActivity() == null) {
			return;
		}
		// Read once, so finishRefresh and the replace-or-append choice below use the same mode.
		int loadMode = UpAttentionFragment.getLoadMode(fragment);
		finishRefresh(loadMode);
		try {
			ArrayList<AttentionDAO> page = UpAttentionFragment.parseAttentionPage(fragment, json.toString());
			ArrayList<AttentionDAO> attentions = UpAttentionFragment.getAttentionList(fragment);
			if (loadMode == 1) {
				// The list is cleared only after the page has parsed, so an unreadable first page
				// keeps the old items, red dot and hasRed flag.
				attentions.clear();
				if (UpAttentionFragment.getRedDot(fragment) != null) {
					UpAttentionFragment.getRedDot(fragment).setVisibility(View.GONE);
				}
				fragment.getActivity().getSharedPreferences(AppConstants.HAS_RED_PREFS, Context.MODE_PRIVATE).edit()
						.putBoolean("hasRed", false).commit();
			}
			attentions.addAll(page);
			UpAttentionFragment.getGridAdapter(fragment).update(attentions);
			// A first page with zero items shows the empty layout. An empty later page keeps
			// earlier items and leaves the layout hidden.
			UpAttentionFragment.getNoActionLayout(fragment).setVisibility(
					attentions.size() == 0 ? View.VISIBLE : View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
			// finishRefresh already ran above, so a bad page still stops the spinner and allows
			// the next pull.
			ToastUtils.show(fragment.getActivity(), "数据异常");
		}
	}

	@Override
	public void onFailed(Object userId, String msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		finishRefresh(UpAttentionFragment.getLoadMode(fragment));
		ToastUtils.show(fragment.getActivity(), msg);
	}

	/**
	 * Load mode 1 completes the header; any other value completes the footer.
	 */
	private void finishRefresh(int loadMode) {
		UpAttentionFragment.setCanLoadMore(fragment, true);
		PublicPullToRefreshView refreshView = UpAttentionFragment.getRefreshView(fragment);
		if (loadMode == 1) {
			refreshView.onHeaderRefreshComplete();
		} else {
			refreshView.onFooterRefreshComplete();
		}
	}
}
