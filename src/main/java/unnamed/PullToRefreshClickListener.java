package unnamed;

import android.view.View;

import com.prilatia.up.custom.PullToRefreshView;

/**
 * Click handler for the load-more control of a PullToRefreshView, used when loading is manual.
 */
public class PullToRefreshClickListener implements View.OnClickListener {

	final PullToRefreshView view;

	public PullToRefreshClickListener(PullToRefreshView view) {
		this.view = view;
	}

	@Override
	public void onClick(View arg0) {

		// In auto mode the scroll listeners start loading, so a click here does nothing then; in
		// manual mode it starts a load only while more data remains.
		if (!PullToRefreshView.isAutoLoadMore(view)) {
			if (PullToRefreshView.hasMoreData(view)) {
				view.startLoadMore();
			}
		}
	}

}
