package unnamed;

/**
 * The string resource helper, kept in ResourceUtils2.
 */
public class StringResourceUtil extends ResourceUtils2 {
}
