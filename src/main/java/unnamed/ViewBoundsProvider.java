package unnamed;

import android.graphics.Rect;

/**
 * Contract exposing a view's visible and touch bounds, a reset, and a scroll toggle.
 */
public interface ViewBoundsProvider {

    Rect getVisibleBounds();

    Rect getTouchBounds();

    void reset();

    void setScrollEnabled(boolean enabled);

}
