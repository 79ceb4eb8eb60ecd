package unnamed;

import android.content.Context;

/**
 * The local cache of the hot list, in the tables of DatabaseManager.
 */
public class DataCache extends DatabaseManager {
	private static DataCache instance;

	public static DataCache getInstance(Context context) {
		if (instance == null)
			instance = new DataCache(context);
		return instance;
	}

	public DataCache(Context context) {
		super(context);
	}

	/**
	 * The last hot list answer stored for the account, or null.
	 */
	public String getHotJson(String myUserId) {
		return getFind(myUserId);
	}
}
