package unnamed;

/**
 * The toast and dialog helpers, kept in ActivityToast.
 */
public class MessageUtil extends ActivityToast {
}
