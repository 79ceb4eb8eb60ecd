package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prilatia.up.activity.other.ChannelsDetailsActivity;
import com.prilatia.up.activity.other.PersonalActionActivity;
import com.prilatia.up.custom.ExtendableListView;

/**
 * Opens the detail of a tapped spot news of the channel; a tap on the ad header, or within a
 * second of the last one (kept in the activity's t), is ignored.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ChannelsDetailsActivity activity;

	public GridItemClickListener(ChannelsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long now = System.currentTimeMillis();
		int index = position - ((ExtendableListView) parent).getHeaderViewsCount();
		if (now - activity.t > 1000L && index >= 0 && index < activity.showLists.size()) {
			activity.t = now;
			Intent intent = new Intent(activity, PersonalActionActivity.class);
			intent.putExtra("AttentionDAO", activity.showLists.get(index));
			intent.putExtra("showPosition", index);
			activity.startActivity(intent);
		}
	}
}
