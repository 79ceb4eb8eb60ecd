package unnamed;

import android.view.View;

/**
 * Callback pair fired when a view is attached or detached.
 */
public interface ViewAttachListener {

    void onViewAttached(View view);

    void onViewDetached(View view);

}
