/*
 * Parcel creator that accepts only a parcel holding a null superclass state, and then returns the
 * shared EMPTY_STATE. A non-null state makes it throw IllegalStateException.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator2 implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return readSavedState(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}

	public SavedState readSavedState(Parcel in) {
		Parcelable superState = in.readParcelable(null);
		if (superState != null) {
			throw new IllegalStateException("superState must be null");
		}
		return SavedState.EMPTY_STATE;
	}

	public SavedState[] newSavedStateArray(int size) {
		return new SavedState[size];
	}
}
