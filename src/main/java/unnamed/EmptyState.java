package unnamed;

/**
 * Empty {@link SavedState} that marks a missing superclass state.
 */
final class EmptyState extends SavedState {
	/**
	 * Uses the package-private constructor, which skips the non-null check on superState.
	 */
	EmptyState() {
		super();
	}
}
