package unnamed;

/**
 * The name some request classes use for MediaUtils.
 */
public class Util extends MediaUtils {
}
