/*
 * Runnable that ends a press on a grid child. It sets the grid's f and g fields to -1, calls the
 * grid's static a with null, clears the pressed state on both the child and the grid, and repaints
 * the child and the full-width strip it covers. onFinished runs afterwards only when the grid's e
 * field is false.
 */
package unnamed;

import android.view.View;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class PressResetRunnable implements Runnable {

    final StickyGridHeadersGridView gridView;
    final View view;
    final StickyGridHeadersGridView.e onFinished;

    public PressResetRunnable(final StickyGridHeadersGridView gridView, final View v, final StickyGridHeadersGridView.e onFinished) {
        super();

        this.gridView = gridView;
        view = v;
        this.onFinished = onFinished;
    }

    @Override
    public void run() {
        gridView.f = -1;
        StickyGridHeadersGridView.a(gridView, null);
        gridView.g = -1;
        view.setPressed(false);
        gridView.setPressed(false);
        view.invalidate();
        gridView.invalidate(0, view.getTop(), gridView.getWidth(), view.getTop() + view.getHeight());
        if (!gridView.e) {
            onFinished.run();
        }
    }

}
