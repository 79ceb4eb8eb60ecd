/*
 * Passes data change and invalidation notices from an inner adapter on to HeadGridView's wrapper
 * adapter, so the grid redraws through the wrapper.
 */
package unnamed;

import android.database.DataSetObserver;

import com.prilatia.up.custom.HeadGridView;

public class HeadGridDataObserver extends DataSetObserver {

	final HeadGridView grid;

	public HeadGridDataObserver(HeadGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onChanged() {
		// Looks up the wrapper on each event instead of keeping a reference to it.
		HeadGridView.getWrapperAdapter(grid).notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		HeadGridView.getWrapperAdapter(grid).notifyDataSetInvalidated();
	}

}
