package unnamed;

/**
 * The bitmap helpers, kept in BitmapLoader.
 */
public class PhotoImageUtils extends BitmapLoader {
}
