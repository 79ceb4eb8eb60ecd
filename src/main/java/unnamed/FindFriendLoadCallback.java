/*
 * Fills FindFriendShowActivity from a join-list response in one of two modes, chosen by
 * activity.tag. With tag 2 the response is a load-more page, and its items are added to showLists
 * and passed to the existing adapter. Any other tag is a first load: it parses the header data,
 * fills the header views, adds the list, then attaches the header and a new adapter. Errors end
 * any pending load-more and show a connection-failure toast.
 */
package unnamed;

import cn.trinea.android.common.util.ToastUtils;

import com.prilatia.up.activity.other.FindFriendShowActivity;
import com.prilatia.up.domain.FindFriendListDao;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFriendLoadCallback implements ActivityJoinApi.ActivityJoinListener {
	final FindFriendShowActivity activity;

	public FindFriendLoadCallback(FindFriendShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
			// 每次加载更多后当前页面要去刷新
		if (activity.tag == 2) {
			// The load-more indicator is stopped before parsing, so it ends even if parsing
			// throws.
			activity.refreshView.onLoadMoreComplete();
			try {
				ArrayList<FindFriendListDao> lists = ResponseParser.getInstance().parseFindFriendList(json);
				if (lists == null || lists.size() == 0) {
					ToastUtils.show(activity, "已全部加载");
				} else {
					activity.showLists.addAll(lists);
					}
			} catch (JSONException e) {
				e.printStackTrace();
				}
			activity.mAdapter.setFriends(activity.showLists);
		} else {
			try {
				activity.dao = ResponseParser.getInstance().parseFindFriend(json);
				ArrayList<FindFriendListDao> arrayList = activity.dao.getLists();
				String tag_main_image = activity.dao.getTag_main_image();
				String tag_name = activity.dao.getTag_name();
				String content = activity.dao.getContent();
				String start_time = activity.dao.getStart_time();
				String end_time = activity.dao.getEnd_time();
				if (start_time != null && start_time.length() > 8) {
					// Drops the first five characters and the last three. For a 19-character
					// value, characters 5 through 15 are kept.
					start_time = start_time.substring(5, start_time.length() - 3);
				}
				if (end_time != null && end_time.length() > 8) {
					end_time = end_time.substring(5, end_time.length() - 3);
				}
				activity.timeText.setText(start_time + "-" + end_time);
				activity.contentText.setText(content);
				activity.waterTitleText.setText(tag_name);
				activity.mFb.display(activity.waterTitleImage, tag_main_image);
				if (arrayList != null) {
					activity.showLists.addAll(arrayList);
					}
			} catch (JSONException e) {
				e.printStackTrace();
				}
			// The header is added before setAdapter, which older ListView versions require for a
			// header to appear.
			activity.mListView.addHeaderView(activity.headview);
			activity.mAdapter = new FriendAdapter(activity, activity.showLists, activity.mFb);
			activity.mListView.setAdapter(activity.mAdapter);
			}
	}

	@Override
	public void onError() {
		if (activity.tag == 2) {
			activity.refreshView.onLoadMoreComplete();
			}
		ToastUtils.show(activity, "服务器连接失败");
	}
}
