/*
 * Passes change and invalidation notices from an inner adapter on to GridViewWithHead's wrapper
 * adapter, so views that observe the wrapper also refresh.
 */
package unnamed;

import android.database.DataSetObserver;

import com.prilatia.up.custom.GridViewWithHead;

public class GridHeadDataObserver extends DataSetObserver {

	final GridViewWithHead grid;

	public GridHeadDataObserver(GridViewWithHead grid) {
		this.grid = grid;
	}

	@Override
	public void onChanged() {
		// Re-fetches the wrapper on each call, so it reaches the current wrapper.
		GridViewWithHead.getWrapperAdapter(grid).notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		GridViewWithHead.getWrapperAdapter(grid).notifyDataSetInvalidated();
	}

}
