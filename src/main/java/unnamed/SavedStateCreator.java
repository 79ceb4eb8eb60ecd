/*
 * Parcelable creator for StickyGridHeadersGridView.f. The untyped createFromParcel and newArray
 * that Parcelable.Creator requires forward to typed helpers, which build one instance from a
 * parcel or an empty array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public final class SavedStateCreator implements Parcelable.Creator {
    public final StickyGridHeadersGridView.f newState(final Parcel in) {
        return new StickyGridHeadersGridView.f(in, null);
    }

    public final StickyGridHeadersGridView.f[] newStateArray(final int size) {
        return new StickyGridHeadersGridView.f[size];
    }

    @Override
    public final Object createFromParcel(final Parcel inParcel) {
        return newState(inParcel);
    }

    @Override
    public final Object[] newArray(final int size) {
        return newStateArray(size);
    }
}
