/*
 * When the confirm dialog's button is pressed, sends the hot-list follow request with
 * FOLLOW_TYPE_NONE for the captured user, row view and position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.fragment.UpHotFragment;

/**
 * Confirms unfollowing a hot-list user: sends the follow request with "0", cancel.
 */
public class UnfollowClickListener implements DialogInterface.OnClickListener {
	/**
	 * These values are captured when the dialog is built, so the request uses the row and position
	 * as they were at that moment.
	 */
	final UpHotFragment fragment;
	final HotDAO hotDAO;
	final View view;
	final int position;

	public UnfollowClickListener(UpHotFragment fragment, HotDAO hotDAO, View view, int position) {
		this.fragment = fragment;
		this.hotDAO = hotDAO;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpHotFragment.sendFollowRequest(fragment, hotDAO, AppConstants.FOLLOW_TYPE_NONE, view, false, position);
	}
}
