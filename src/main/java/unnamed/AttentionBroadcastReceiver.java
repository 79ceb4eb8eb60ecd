package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prilatia.up.fragment.UpAttentionFragment;

/**
 * The attention list's broadcasts. A new attention message shows the red dot and has the next tap
 * on the tab refresh; a publish that failed or started refreshes the list after 200 ms.
 */
public class AttentionBroadcastReceiver extends BroadcastReceiver {
	final UpAttentionFragment fragment;

	public AttentionBroadcastReceiver(UpAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.getActivity() == null) {
			return;
		}
		String action = intent.getAction();
		if (AppConstants.ACTION_REFRESH_FIRST.equals(action)) {
			if (UpAttentionFragment.getRedDot(fragment) != null) {
				UpAttentionFragment.getRedDot(fragment).setVisibility(View.VISIBLE);
			}
			UpAttentionFragment.setNeedRefreshOnResume(fragment, true);
		} else if (AppConstants.ACTION_REFRESH_SECOND.equals(action)
				|| AppConstants.ACTION_REFRESH_THIRD.equals(action)) {
			UpAttentionFragment.getHandler(fragment).sendEmptyMessageDelayed(0, 200);
		}
	}
}
