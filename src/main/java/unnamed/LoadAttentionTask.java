/*
 * Turns an already-received feed response into new entries for the fragment's attention list.
 * doInBackground checks the code, stores the next id on the fragment, caches the raw response per
 * user on a refresh, and collects entries in newAttentions. It returns null for success and
 * otherwise a text to show. onPostExecute then runs on the main thread. On success it clears the
 * list for a refresh, appends entries whose spot news id is not already present, hides the red dot
 * and redraws; any other result is shown as a toast.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.domain.ADandAttentionListDAO;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadAttentionTask extends AsyncTask {

	final UperFragment fragment;
	final UpActivity activity;
	/**
	 * This is the response already parsed into a JSONObject. It is cast back, and cached as its
	 * toString text.
	 */
	final Object requestJson;
	/**
	 * The value "1" means a refresh; any other value takes the load-more path.
	 */
	final Object refreshFlag;
	/**
	 * This list is filled in the background and read by showResult on the main thread. AsyncTask
	 * orders the two steps, so no locking is needed.
	 */
	private ArrayList<AttentionDAO> newAttentions = new ArrayList<AttentionDAO>();

	public LoadAttentionTask(UperFragment fragment, Object requestJson,
			Object refreshFlag, UpActivity activity) {
		this.fragment = fragment;
		this.requestJson = requestJson;
		this.refreshFlag = refreshFlag;
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchAttentions();
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	protected String fetchAttentions(Void... params) {
		String result = null;
		try {
			final UpActivity activity = (UpActivity) fragment.getActivity();
			if (activity != null) {
				// requestJson is cast, not parsed, so a caller must pass a JSONObject.
				final JSONObject jsonObj = (JSONObject) requestJson;
				final ArrayList<Object> temp = JsonResponseParser.getInstance()
						.parseCodeAndMsg(jsonObj);
				final int code = (Integer) temp.get(0);
				final String msg = (String) temp.get(1);
				if (code == Constants.SUCCESS_CODE) {
					final ADandAttentionListDAO adAndAttentionListDAO = JsonResponseParser
							.getInstance().parseAdAndAttention(jsonObj, 1);
					ArrayList<AttentionDAO> dataList = null;
					if (adAndAttentionListDAO != null) {
						dataList = adAndAttentionListDAO.getAttentionDAO();
						// The next id is stored before the refresh and load-more split, so both
						// paths page from the latest reply.
						UperFragment.setLastId(fragment,
								adAndAttentionListDAO.getNext());
					}
					if ("1".equals(refreshFlag)) {
						if (dataList != null) {
							// The raw response is cached per user id, inserted the first time and
							// replaced after that, so the cache holds only the latest refresh.
							if (UperFragment
									.getCacheManager(fragment)
									.getPinterest(activity.getmUserId()) == null) {
								UperFragment
										.getCacheManager(fragment)
										.insertPinterest(activity.getmUserId(),
												requestJson.toString());
							} else {
								UperFragment.getCacheManager(fragment).updatePinterest(
										requestJson.toString(),
										activity.getmUserId());
							}

							newAttentions.clear();

							if (UperFragment.getAttentionList(fragment) != null
									&& UperFragment.getAttentionList(fragment)
											.size() > 0
									&& dataList.size() > 0
									&& UperFragment.getAttentionList(fragment)
											.get(0) instanceof AttentionDAO) { // 刷新时，若原列表第一条不在新数据中且属于当前用户，则保留它
								boolean exits = false;
								AttentionDAO attention = (AttentionDAO) UperFragment
										.getAttentionList(fragment).get(0);
								attention.setIsDataFromLocal(false);
								for (int i = 0; i < dataList.size(); i++) {
									AttentionDAO att = dataList.get(i);
									if (attention.getUser_id().equals(
											att.getUser_id())
											&& attention.getSpot_news_id()
													.equals(att
															.getSpot_news_id())) {
										exits = true;
										break;
									}
								}
								// Example: the list starts with the user's own entry A. If the new
								// page lacks A's user and spot news id pair, the refreshed list
								// becomes A followed by the page.
								if (!exits
										&& attention
												.getUser_id()
												.equals(activity.getmUserId())) {
									newAttentions.add(attention);
								}
							}

							newAttentions.addAll(dataList);
						} else if ("0".equals(refreshFlag)) {
							return null;
						}
					} else {
						// An empty load-more page returns the end-of-list toast text instead of
						// adding anything.
						if (dataList == null || dataList.size() == 0) {
							return "已加载全部";
						}

						// showResult drops every id already in the list, so only the new items
						// are actually added.
						newAttentions.addAll(dataList);
					}
				} else {
					// A non-SUCCESS_CODE code shows the server message. An empty message counts as
					// success with nothing to add.
					result = msg;
				}
			}
		} catch (JSONException e) {
			// Any JSON error returns a fixed error text, which showResult shows as a toast.
			result = "数据异常";
		}
		return result;
	}

	protected void showResult(String result) {
		if (TextUtils.isEmpty(result)) {
			// The list is cleared only here, on the main thread and only on success, so a failed
			// refresh keeps the old list visible.
			if ("1".equals(refreshFlag)) {
				UperFragment.getAttentionList(fragment).clear();
			}
			// 去除与listview的重复项
			if (newAttentions.size() > 0) {
				ArrayList<AttentionDAO> deal = new ArrayList<AttentionDAO>();
				for (AttentionDAO atti : newAttentions) {
					boolean same = false;
					// After a refresh the list is empty, so every entry passes. For load-more this
					// drops ids already shown.
					Iterator iterator = UperFragment.getAttentionList(fragment).iterator();
					while (iterator.hasNext()) {
						AttentionDAO att = (AttentionDAO) iterator.next();
						if (atti.getSpot_news_id().equals(att.getSpot_news_id())) {
							same = true;
							break;
						}
					}
					if (!same) {
						deal.add(atti);
					}
				}

				// New entries hide the red dot and store hasRed as false so it stays hidden. With
				// no new entries, the dot is left as it is.
				if (UperFragment.getRedIcon(fragment) != null
						&& UperFragment.getRedIcon(fragment).getVisibility() == View.VISIBLE) {
					UperFragment.getRedIcon(fragment).setVisibility(View.GONE);
					final SharedPreferences sp = activity
							.getSharedPreferences(Constants.KEY_HAS_RED, Context.MODE_PRIVATE);
					final SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("hasRed", false);
					editor.commit();
				}
				UperFragment.getAttentionList(fragment).addAll(deal);
			}

			// This redraws even when nothing was added, so a cleared list shows as empty.
			UperFragment.getAdapter(fragment).notifyDataSetChanged();
		} else {
			// The toast is skipped if the fragment was detached while the task ran.
			final UpActivity activity = (UpActivity) fragment.getActivity();
			if (activity != null) {
				ToastUtils.show(activity, result);
			}
		}
	}
}
