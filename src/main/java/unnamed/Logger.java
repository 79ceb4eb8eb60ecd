/*
 * Debug, info and error logging calls. Each body is empty, so calls have no effect.
 */
package unnamed;

public class Logger {

	public static void logDebug(String msg) {
	}
	
	public static void logInfo(String msg) {
	}
	
	public static void logError(String msg) {
	}
}
