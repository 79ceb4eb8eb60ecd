/*
 * Callback for FriendListRequest2 that opens FindFreindRecommedListActivity with the returned list
 * when the list has entries.
 */
package unnamed;

import android.content.Intent;

import com.prilatia.up.activity.main.UpActivity;
import com.prilatia.up.activity.other.FindFreindRecommedListActivity;
import com.prilatia.up.domain.FindFriendListDao;
import com.prilatia.up.fragment.UperFragment;

import java.util.ArrayList;

public class FriendListCallback implements FriendListRequest2.FriendListCallback {
	/**
	 * 说明：获取到推荐好友后显示“发现好友推荐”列表
	 */
	final UperFragment fragment;

	public FriendListCallback(UperFragment uperFragmentV4) {
		super();
		this.fragment = uperFragmentV4;
	}

	@Override
	public void onSuccess(ArrayList<FindFriendListDao> list) {
		UpActivity upActivity = (UpActivity) fragment
				.getActivity();
		// Nothing opens when the fragment is detached or the list is null or empty.
		if (upActivity == null || list == null || list.size() <= 0) {
			return;
		}
		Intent intent = new Intent(upActivity,
				FindFreindRecommedListActivity.class);

		// The ArrayList goes through putExtra's Serializable overload under the key "friendList".
		intent.putExtra(
				"friendList",
				list);
		fragment.startActivity(intent);

	}

	@Override
	public void onFail() {
	}

}
