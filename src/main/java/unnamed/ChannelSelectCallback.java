package unnamed;

import android.content.SharedPreferences;

import com.prilatia.up.domain.ChannelListDAO;
import com.prilatia.up.fragment.UpAttentionFragment;

import java.util.ArrayList;

/**
 * Fills the attention list's channel bar once the channels are fetched; on failure the bar stays
 * empty.
 */
public class ChannelSelectCallback implements ChannelListRequest.ChannelListListener {
	final UpAttentionFragment fragment;

	public ChannelSelectCallback(UpAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(SharedPreferences preferences, String userId, ArrayList<ChannelListDAO> list) {
		UpAttentionFragment.showChannels(fragment, list);
	}

	@Override
	public void onFailure() {
	}
}
