/*
 * Forwards the change and invalidation events of the adapter wrapped by
 * SectionedListAdapterWrapper to that wrapper's own observers, so views bound to the wrapper
 * refresh.
 */
package unnamed;

import android.database.DataSetObserver;

class WrappedDataSetObserver extends DataSetObserver {
    final SectionedListAdapterWrapper wrapper;

    WrappedDataSetObserver(SectionedListAdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void onChanged() {
        this.wrapper.notifyDataSetChanged();
    }

    public void onInvalidated() {
        this.wrapper.notifyDataSetInvalidated();
    }
}
