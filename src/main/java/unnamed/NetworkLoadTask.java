package unnamed;

import android.text.TextUtils;

import com.prilatia.up.fragment.UpAttentionFragment;

/**
 * Requests a page of the attention list off the UI thread. An empty spot id asks for the first
 * page, as "0" does.
 */
public class NetworkLoadTask implements Runnable {
	final UpAttentionFragment fragment;
	final String spotId;

	public NetworkLoadTask(UpAttentionFragment fragment, String spotId) {
		this.fragment = fragment;
		this.spotId = spotId;
	}

	@Override
	public void run() {
		UpAttentionFragment.loadAttentionPage(fragment, TextUtils.isEmpty(spotId) ? "0" : spotId);
	}
}
