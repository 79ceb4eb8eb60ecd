package unnamed;

/**
 * The log calls, kept in Logger.
 */
public class DebugLog extends Logger {
}
