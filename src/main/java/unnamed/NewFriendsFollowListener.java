package unnamed;

import android.view.View;

import com.prilatia.up.activity.me.NewFriendsActivity;

/**
 * A tap on the follow button of one row of the new friends list goes to the adapter's listener,
 * with the row position and the friend's follow type.
 */
public class NewFriendsFollowListener implements View.OnClickListener {
	final NewFriendsActivity.FriendsAdapter adapter;
	final int position;
	final String followType;

	public NewFriendsFollowListener(NewFriendsActivity.FriendsAdapter adapter, int position, String followType) {
		this.adapter = adapter;
		this.position = position;
		this.followType = followType;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onGuanZhuClick(v, position, followType);
		}
	}
}
