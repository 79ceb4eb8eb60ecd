package unnamed;

import android.content.Context;

/**
 * The sticker, sticker package and meet tag tables, kept in WatermarkDaoManager.
 */
public class WatermarkDatabase extends WatermarkDaoManager {
	private static WatermarkDatabase instance;

	protected WatermarkDatabase(Context context) {
		super(context);
	}

	public static WatermarkDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new WatermarkDatabase(context);
		}
		return instance;
	}
}
