/*
 * Turns a tap in the attention list into opening PersonalActionActivity for that attention. The
 * fragment's last-look time acts as a one-second debounce, and it moves forward only when a page
 * actually opens.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.custom.ExtendableListView;
import com.prilatia.up.domain.AttentionDAO;
import com.prilatia.up.fragment.UpAttentionFragment;

import java.util.ArrayList;

/**
 * Opens the detail of a tapped attention; a tap on the ad header, or within a second of the last
 * one, is ignored.
 */
public class GridItemClickListener2 implements AdapterView.OnItemClickListener {
	final UpAttentionFragment fragment;

	public GridItemClickListener2(UpAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long now = System.currentTimeMillis();
		// Header rows come first in position, so with one ad header a tap at position 3 maps to
		// attention 2. A tap on a header gives a negative index and is dropped.
		int index = position - ((ExtendableListView) parent).getHeaderViewsCount();
		ArrayList<AttentionDAO> attentions = UpAttentionFragment.getAttentionList(fragment);
		if (now - UpAttentionFragment.getLastLookTime(fragment) > 1000L && index >= 0
				&& index < attentions.size()) {
			// The time is stored only for a tap that opens a page, so dropped taps don't extend
			// the wait.
			UpAttentionFragment.setLastLookTime(fragment, now);
			Intent intent = new Intent(fragment.getActivity(), PersonalActionActivity.class);
			intent.putExtra("AttentionDAO", attentions.get(index));
			intent.putExtra("showPosition", index);
			fragment.startActivity(intent);
		}
	}
}
