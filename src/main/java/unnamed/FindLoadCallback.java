/*
 * Receives the result of a find-list request for a FindActionFragment and applies it to the
 * fragment's shared state. It first stops the pull-to-refresh indicator, then parses the reply
 * into a UPLifeDAO. It records the next paging id, appends the items to the attention list and
 * redraws. On a full refresh it also caches the raw reply per user in DatabaseManager and passes
 * any ads to the activity's view pager. A failure only stops the indicator.
 */
package unnamed;

import android.widget.ImageView;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.R;
import com.prilatia.up.activity.main.FindActivity;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.domain.UPLifeDAO;
import com.prilatia.up.domain.adDAO;
import com.prilatia.up.fragment.FindActionFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FindLoadCallback implements PosterRequestManager.PosterListener {

	/**
	 * 说明：发现列表加载结果的回调
	 */
	final FindActionFragment fragment;
	public FindLoadCallback(FindActionFragment findActionFragment) {
		super();
		this.fragment = findActionFragment;
	}

	@Override
	public void onSuccess(String strResult) {
		FindActivity upActivity = (FindActivity) fragment.getActivity();
		// When the fragment has no activity it is left untouched, so no indicator is stopped and
		// nothing is cached or added.
		if (upActivity == null) {
			return;
		}

		// Flag "1" marks a full refresh: the header is reset, and a response that is JSON clears
		// the list and is cached below.
		if ("1".equals(FindActionFragment.getRefreshFlag(fragment))) {
			FindActionFragment.getPullToRefreshView(fragment).onHeaderRefreshComplete();
			ImageView view = (ImageView) FindActionFragment.getRefreshHeader(
					fragment).findViewById(R.id.pull_to_refresh_image);
			if (FindActionFragment.getRefreshAnimation(fragment) != null)
				FindActionFragment.getRefreshAnimation(fragment).stop();

			view.setImageDrawable(fragment.getResources().getDrawable(R.drawable.refrash_head_one));
		} else {
			FindActionFragment.getPullToRefreshView(fragment).onFooterRefreshComplete();
		}

		try {
			JSONObject upLifeObject = new JSONObject(strResult);
			if ("1".equals(FindActionFragment.getRefreshFlag(fragment))) {
				FindActionFragment.getAttentions(fragment).clear();
				// 存到数据库中去
				if (StringUtils.isEmpty(DatabaseManager.getInstance(
						upActivity).getLife(upActivity.getmUserId()))) {
					DatabaseManager.getInstance(upActivity).insertLife(
							upActivity.getmUserId(), strResult);
				} else {
					DatabaseManager.getInstance(upActivity).updateLife(
							strResult, upActivity.getmUserId());
				}
			}
			UPLifeDAO upLifeDAO = JsonResponseParser.getInstance()
					.parseUPLife(upLifeObject);
			// The next id is stored before the empty check, so a later load-more starts from the
			// value this reply gave.
			FindActionFragment.setNextId(fragment, upLifeDAO.getNext_id());
			ArrayList<AttentionDAO> lifes = upLifeDAO.getLifes();
			// An empty or missing page turns off further footer loading.
			if (lifes != null && lifes.size() > 0) {
				FindActionFragment.getAttentions(fragment).addAll(lifes);
			} else {
				// 没有更多数据
				FindActionFragment.getPullToRefreshView(fragment).setHasMore(false);
			}
			FindActionFragment.getListHelper(fragment).notifyDataSetChanged();
			
			if ("1".equals(FindActionFragment.getRefreshFlag(fragment))
					&& upLifeDAO.getAdLists() != null
					&& upLifeDAO.getAdLists().size() > 0) {
				FindActivity upActivity2 = (FindActivity) fragment.getActivity();
				if (upActivity2 != null) {
					// Copies the ads into a new list before handing them to initUpViewPage.
					ArrayList<adDAO> list = new ArrayList<adDAO>();
					list.addAll(upLifeDAO.getAdLists());
					upActivity2.initUpViewPage(
							list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that isn't JSON still redraws the list; the indicator was already stopped
			// above.
			FindActionFragment.getListHelper(fragment).notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure() {
		if ("1".equals(FindActionFragment.getRefreshFlag(fragment))) {
			FindActionFragment.getPullToRefreshView(fragment).onHeaderRefreshComplete();
			ImageView view = (ImageView) FindActionFragment
					.getRefreshHeader(fragment).findViewById(R.id.pull_to_refresh_image);
			if (FindActionFragment.getRefreshAnimation(fragment) != null)
				FindActionFragment.getRefreshAnimation(fragment).stop();

			// getResources needs an attached fragment, so the header image is reset only while an
			// activity exists.
			if (fragment.getActivity() != null)
				view.setImageDrawable(fragment.getResources().getDrawable(R.drawable.refrash_head_one));
		} else {
			FindActionFragment.getPullToRefreshView(fragment).onFooterRefreshComplete();
		}

	}
}
