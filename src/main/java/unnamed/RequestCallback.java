package unnamed;

/**
 * A ResultCallback whose tag and result are untyped (raw), so that it serves wherever a typed one
 * is asked for.
 */
public interface RequestCallback extends ResultCallback {
}
