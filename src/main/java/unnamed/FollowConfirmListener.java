/*
 * Confirm-button handler for a follow dialog on the master page. On click, it calls the fragment's
 * follow request for the stored master, button and position, passing the OFF_STATE constant and
 * false each time.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.prilatia.up.domain.HotDAO;
import com.prilatia.up.fragment.FindMasterFragment;

public class FollowConfirmListener implements DialogInterface.OnClickListener {
	
	final FindMasterFragment fragment;
	final HotDAO master;
	final View button;
	final int position;
	
	public FollowConfirmListener(FindMasterFragment fragment, HotDAO master, View button, int position) {
		super();
		this.fragment=fragment;
		this.master=master;
		this.button=button;
		this.position=position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FindMasterFragment.callSendFollowRequest(fragment, master, Constants.OFF_STATE, button, false, position);
	}
}
