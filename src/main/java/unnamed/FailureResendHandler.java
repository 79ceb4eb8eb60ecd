/*
 * Runs the outcome of a failed send on the fragment of the RefreshStartHandler it was built with,
 * reading the decision and the data from that handler's intent when the message arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UperFragment;

// Resends the attention item when "failTag" is "1"; otherwise clears the
// selection, drops the first list item for failTag "0" and re-enables refresh.
class FailureResendHandler extends Handler {

	final RefreshStartHandler handler;

	@Override
	public void handleMessage(Message msg) {
		// The message itself is ignored; only the failTag extra picks the branch. Example: failTag
		// "2" clears the selection and re-enables refresh but keeps the list.
		String failTag = handler.intent.getStringExtra("failTag");
		if ("1".equals(failTag)) {
			String netType = handler.intent.getStringExtra("requestNetType");
			UperFragment.setSelectedAttention(handler.outer.fragment, (AttentionDAO)handler.intent.getSerializableExtra("AttentionDAO"));
			UperFragment.sendAttentionFor(handler.outer.fragment, netType, "FailureToResend", UperFragment.getSelectedAttention(handler.outer.fragment));
		}else {
			UperFragment.setSelectedAttention(handler.outer.fragment, null);
			// The first item is removed only when the list exists, is non-empty and failTag is
			// "0".
			if (UperFragment.getAttentionList(handler.outer.fragment) != null
					&& UperFragment.getAttentionList(handler.outer.fragment).size() > 0 && "0".equals(failTag)) {
				UperFragment.getAttentionList(handler.outer.fragment).remove(0);
				UperFragment.getAdapter(handler.outer.fragment).notifyDataSetChanged();
			}
			UperFragment.getRefreshView(handler.outer.fragment).setRefreshEnable(true);
		}
	}

	FailureResendHandler(RefreshStartHandler handler) {
		super();
		this.handler = handler;
	}
}
