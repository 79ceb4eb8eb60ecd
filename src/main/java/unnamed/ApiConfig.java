package unnamed;

/**
 * The server addresses, kept in ApiUrls.
 */
public class ApiConfig extends ApiUrls {
}
