/*
 * Takes the attention item from its owner's intent, makes it the fragment's selected item and,
 * when both it and the list exist, derives share types from its goShare string, marks it as local
 * data and inserts it at the top of the list. The send runs in every case, with the network type
 * from the intent and an empty tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;

import java.util.ArrayList;

// Puts the attention item from the intent at the top of the list as local
// data and then sends it.
class ResendFinishHandler extends Handler {

	final RefreshDelayHandler owner;

	@Override
	public void handleMessage(Message msg) {
		UperFragment.setSelectedAttention(owner.hostReceiver.fragment, (AttentionDAO) owner.intent.getSerializableExtra("AttentionDAO"));
		String networkType = owner.intent.getStringExtra("requestNetType");
		if (UperFragment.getSelectedAttention(owner.hostReceiver.fragment) != null
				&& UperFragment.getAttentionList(owner.hostReceiver.fragment) != null) {
			String goShare = UperFragment.getSelectedAttention(owner.hostReceiver.fragment).getGoShare();
			if (goShare != null && !"".equals(goShare)) {
				// A non-empty goShare is split on commas into the share types; an empty or null
				// one clears them.
				UperFragment.setShareTypes(owner.hostReceiver.fragment, CommonUtils.splitToIntegerList(goShare, ","));
			}else {
				UperFragment.setShareTypes(owner.hostReceiver.fragment, (ArrayList) null);
			}
			UperFragment.getSelectedAttention(owner.hostReceiver.fragment).setIsDataFromLocal(true);
			// Inserting at index 0 puts the item at the top, where RefreshDelayHandler has just
			// scrolled the list.
			UperFragment.getAttentionList(owner.hostReceiver.fragment).add(0, UperFragment.getSelectedAttention(owner.hostReceiver.fragment));
			UperFragment.getAdapter(owner.hostReceiver.fragment).notifyDataSetChanged();
		}
		// Runs even when the item was not inserted, sending whatever is selected, possibly null.
		UperFragment.sendAttentionFor(owner.hostReceiver.fragment, networkType, "", UperFragment.getSelectedAttention(owner.hostReceiver.fragment));
	}

	ResendFinishHandler(RefreshDelayHandler owner) {
		super();
		this.owner = owner;
	}
}
