package unnamed;

import com.ab.task.AbTaskListener;
import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * Loads the phone-book friends off the UI thread, then shows them, or the empty view when there
 * are none.
 */
public class NewFriendsTask extends AbTaskListener {
	final NewFriendsActivity activity;

	public NewFriendsTask(NewFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void get() {
		activity.requestNewFriends();
	}

	@Override
	public void update() {
		activity.mAdapter.notifyDataSetChanged();
		if (activity.list.size() == 0) {
			activity.abPullListView.setEmptyView(activity.emptyView);
		}
	}
}
