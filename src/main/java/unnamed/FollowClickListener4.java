/*
 * A dialog button listener that, on any button, asks the fragment to send a follow request for the
 * stored entry with OFF_STATE as the target state. It passes the view and list position captured
 * at construction, and false for the flag argument.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;

public class FollowClickListener4 implements DialogInterface.OnClickListener {

	final UperFragment fragment;
	final AttentionDAO dao;
	final View view;
	final int position;

	public FollowClickListener4(UperFragment fragment, AttentionDAO dao,
			View view, int position) {
		this.fragment = fragment;
		this.dao = dao;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		UperFragment.sendFollowRequestFor(fragment, dao, Constants.OFF_STATE,
				view, false, position);
	}
}
