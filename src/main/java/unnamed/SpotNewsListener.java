/*
 * Applies one page of a channel's spot news to the activity's list, ad pager and loadMore flag.
 * The activity's mTag picks the parser mode and also decides which refresh to end. Every outcome
 * ends that refresh before anything else.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.ChannelsDetailsActivity;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a channel's spot news. mTag 1 (pull down) replaces the list and the ads, mTag 2
 * (pull up) appends; an empty page turns loading more off.
 */
public class SpotNewsListener implements ResultCallback<Object, Object> {
	final ChannelsDetailsActivity activity;

	public SpotNewsListener(ChannelsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object userId, Object json) {
		finishRefresh();
		try {
			ADandAttentionListDAO result = ResponseParser.getInstance().parseAdAndAttention((JSONObject) json, activity.mTag);
			// A null parse result is handled like an empty page: mTag 1 still clears the list but
			// leaves the ads unchanged.
			ArrayList<AttentionDAO> attentions = result == null ? null : result.getAttentionDAO();
			if (activity.mTag == 1) {
				activity.showLists.clear();
				if (result != null) {
					activity.viewPager.setAdList(result.getAdLists());
				}
			}
			if (attentions != null && attentions.size() > 0) {
				activity.showLists.addAll(attentions);
				// loadMore stays on only while pages come back non-empty. A failure or a JSON
				// error sets it back to true so the next pull can try again.
				activity.loadMore = true;
			} else {
				activity.loadMore = false;
			}
			// The adapter is notified even for an empty page, so a list cleared on mTag 1 also
			// disappears from the screen.
			activity.mAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadMore = true;
			ToastUtils.show(activity, "数据异常");
		}
	}

	@Override
	public void onFailed(Object userId, String msg) {
		finishRefresh();
		activity.loadMore = true;
		ToastUtils.show(activity, msg);
	}

	private void finishRefresh() {
		if (activity.mTag == 1) {
			activity.mRefreshView.onHeaderRefreshComplete();
		} else {
			activity.mRefreshView.onFooterRefreshComplete();
		}
	}
}
