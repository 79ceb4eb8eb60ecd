/*
 * Parcelable.Creator that rebuilds StaggeredGridView.StaggeredGridItem objects from a Parcel and
 * makes typed arrays of them; the untyped Creator methods delegate to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilatia.up.custom.StaggeredGridView;

public final class StaggeredGridItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return createItem(in);
	}

	public StaggeredGridView.StaggeredGridItem createItem(Parcel in) {
		return new StaggeredGridView.StaggeredGridItem(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}

	public StaggeredGridView.StaggeredGridItem[] newItemArray(int size) {
		return new StaggeredGridView.StaggeredGridItem[size];
	}
}
