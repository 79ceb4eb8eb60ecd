package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilatia.up.fragment.UpAttentionFragment;

/**
 * Refreshes the attention list from the top when AttentionBroadcastReceiver asks; a fragment no
 * longer added drops the message.
 */
public class AttentionMessageHandler extends Handler {
	final UpAttentionFragment fragment;

	public AttentionMessageHandler(UpAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.isAdded()) {
			UpAttentionFragment.getRefreshView(fragment).startRefresh();
		}
	}
}
