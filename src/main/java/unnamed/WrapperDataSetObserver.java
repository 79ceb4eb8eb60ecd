package unnamed;

import android.database.DataSetObserver;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapterWrapper;

/**
 * Forwards data changes from the wrapped adapter to the wrapper's own observers.
 */
public class WrapperDataSetObserver extends DataSetObserver {

    /** The wrapper. */
    final StickyGridHeadersBaseAdapterWrapper wrapper;

    /**
     * Constructor for making an observer of the adapter data.
     * 
     * @param wrapper
     *            the wrapped object.
     */
    public WrapperDataSetObserver(final StickyGridHeadersBaseAdapterWrapper wrapper) {
        super();

        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        // The wrapper's own step runs before observers are notified.
        wrapper.a();
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        // Invalidation passes false to this call before notifying.
        StickyGridHeadersBaseAdapterWrapper.a(wrapper, false);
        wrapper.notifyDataSetInvalidated();
    }
}
