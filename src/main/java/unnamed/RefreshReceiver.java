package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilatia.up.fragment.UpHotFragment;

/**
 * Marks the hot list for a refresh; the refresh runs the next time the tab is clicked.
 */
public class RefreshReceiver extends BroadcastReceiver {
	final UpHotFragment fragment;

	public RefreshReceiver(UpHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppConstants.ACTION_REFRESH_HOT.equals(intent.getAction())) {
			UpHotFragment.setRefreshPending(fragment, true);
		}
	}
}
