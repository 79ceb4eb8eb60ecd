package unnamed;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

/**
 * Scroll events of the observable scroll views, as the library's callbacks declare them.
 */
public interface ScrollCallback extends ObservableScrollViewCallbacks {
}
