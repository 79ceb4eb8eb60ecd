/*
 * Data-set observer for a StickyGridHeadersGridView that handles change and invalidation the same
 * way: both call the grid's static a, passing the grid.
 */
package unnamed;

import android.database.DataSetObserver;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class GridDataSetObserver extends DataSetObserver {
    final StickyGridHeadersGridView gridView;

    public GridDataSetObserver(final StickyGridHeadersGridView gridView) {
        super();

        this.gridView = gridView;
    }

    @Override
    public void onChanged() {
        StickyGridHeadersGridView.a(gridView);
    }

    @Override
    public void onInvalidated() {
        StickyGridHeadersGridView.a(gridView);
    }
}
