package unnamed;

import android.content.Context;

import com.prilatia.up.domain.BlackDAO;

/**
 * Static lookup of a stored blacklist row. init must run before getBlackDao.
 */
public class BlackDaoHelper {
	private static DatabaseManager manager;

	public static void init(Context context) {
		manager = DatabaseManager.getInstance(context);
	}

	public static BlackDAO getBlackDao(String myUserId, String userId) {
		return manager.getBlack(myUserId, userId);
	}
}
