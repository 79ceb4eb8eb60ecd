package unnamed;

/**
 * The signature helper, kept in SignUtils.
 */
public class Md5Util extends SignUtils {
}
