package unnamed;

/**
 * A ResultCallback whose tag and result are untyped.
 */
public interface RequestCallback extends ResultCallback<Object, Object> {
}
