/*
 * Runnable that redraws one horizontal strip of a sticky-header grid: the full grid width between
 * the given view's top and bottom edges, which are read when run executes.
 */
package unnamed;

import android.view.View;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class InvalidateRectRunnable implements Runnable {

    final StickyGridHeadersGridView gridView;
    final View view;

    public InvalidateRectRunnable(final StickyGridHeadersGridView gridView, final View v) {
        super();

        this.gridView = gridView;
        view = v;
    }

    @Override
    public void run() {
        gridView.invalidate(0, view.getTop(), gridView.getWidth(), view.getTop() + view.getHeight());
    }

}
