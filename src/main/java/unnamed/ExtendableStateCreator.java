/*
 * Rebuilds ExtendableListView.SavedState objects from a Parcel and makes typed arrays of them, as
 * Android's parcel machinery expects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.prilatia.up.custom.ExtendableListView;

public final class ExtendableStateCreator implements
		Parcelable.Creator<ExtendableListView.SavedState> {

	@Override
	public ExtendableListView.SavedState createFromParcel(Parcel in) {
		// The SavedState constructor reads the fields, so its read order must match what the state
		// writes.
		return new ExtendableListView.SavedState(in);
	}

	@Override
	public ExtendableListView.SavedState[] newArray(int size) {
		return new ExtendableListView.SavedState[size];
	}
}
