/*
 * Turns adapter notices into layout passes for HorizontalListView: a change marks the data dirty,
 * and an invalidation resets the list before it redraws.
 */
package unnamed;

import android.database.DataSetObserver;

import com.prilatia.up.custom.HorizontalListView;

public class HorizontalListDataObserver extends DataSetObserver {

	final HorizontalListView list;

	public HorizontalListDataObserver(HorizontalListView list) {
		this.list = list;
	}

	@Override
	public void onChanged() {
		synchronized (list) {
			// Only a flag is set here; the layout pass that follows reads it to rebuild the
			// children.
			HorizontalListView.setDataChanged(list, true);
		}

		list.invalidate();
		list.requestLayout();
	}

	@Override
	public void onInvalidated() {
		// A full reset, rather than a flag, drops the current state before it redraws.
		HorizontalListView.reset(list);
		list.invalidate();
		list.requestLayout();
	}

}
