package unnamed;

import android.content.Context;

/**
 * The message and blacklist tables, kept in DatabaseManager.
 */
public class BlackDbManager extends DatabaseManager {
	private static BlackDbManager instance;

	public static BlackDbManager getInstance(Context context) {
		if (instance == null)
			instance = new BlackDbManager(context);
		return instance;
	}

	public BlackDbManager(Context context) {
		super(context);
	}
}
