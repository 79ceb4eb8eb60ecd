package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for a {@link Parcelable} state that wraps the state of its superclass.
 */
public abstract class SavedState implements Parcelable {
	/**
	 * Shared marker for a missing superclass state; the constructors map it to a null field and
	 * back again.
	 */
	public static final SavedState EMPTY_STATE = new EmptyState();

	/**
	 * Null only for EmptyState or when the constructor was given EMPTY_STATE.
	 */
	private final Parcelable superState;

	private ClassLoader loader;

	/**
	 * Create a new {@link SavedState}.
	 *
	 * @param superState
	 *            The state of the superclass; must not be null.
	 * @param loader
	 *            An optional {@link ClassLoader}.
	 */
	public SavedState(Parcelable superState, ClassLoader loader) {
		this.loader = loader;
		if (superState == null) {
			throw new IllegalArgumentException("superState must not be null");
		}
		// EMPTY_STATE is stored as null, so writeToParcel writes null and the Parcel constructor
		// reads it back as EMPTY_STATE.
		this.superState = superState != EMPTY_STATE ? superState : null;
	}

	public SavedState(Parcel in) {
		Parcelable superState = in.readParcelable(loader);
		this.superState = superState != null ? superState : EMPTY_STATE;
	}

	SavedState() {
		superState = null;
		loader = null;
	}

	/**
	 * Returns the state for the superclass.
	 */
	public final Parcelable getSuperState() {
		return superState;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(superState, flags);
	}

	/**
	 * This creator only ever returns EMPTY_STATE.
	 */
	public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator2();
}
