/*
 * Parcelable.Creator that restores StaggeredGridView.StaggeredGridState from a Parcel, passing
 * null as the constructor's second argument, and makes typed arrays; the untyped Creator methods
 * delegate to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilatia.up.custom.StaggeredGridView;

public final class StaggeredGridStateCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel in) {
		return createSavedState(in);
	}
	
	public StaggeredGridView.StaggeredGridState createSavedState(Parcel in) {
		return new StaggeredGridView.StaggeredGridState(in, null);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
	
	public StaggeredGridView.StaggeredGridState[] newSavedStateArray(int size) {
		return new StaggeredGridView.StaggeredGridState[size];
	}
}
