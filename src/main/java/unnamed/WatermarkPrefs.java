package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "new" flags that JsonResponseParser.parseVersion raises when the server's sticker, sticker
 * package or location sticker version changes; a screen clears one once it has shown it.
 */
public class WatermarkPrefs {
	private final SharedPreferences prefs;

	public WatermarkPrefs(Context context) {
		prefs = context.getSharedPreferences(Constants.KEY_VERSION, Context.MODE_PRIVATE);
	}

	public boolean isWatermarkVersionNew() {
		return prefs.getBoolean("watermark_version_new", false);
	}

	public void setWatermarkVersionNew(boolean isNew) {
		prefs.edit().putBoolean("watermark_version_new", isNew).commit();
	}

	public boolean isPackageVersionNew() {
		return prefs.getBoolean("watermark_package_version_new", false);
	}

	public void setPackageVersionNew(boolean isNew) {
		prefs.edit().putBoolean("watermark_package_version_new", isNew).commit();
	}

	public boolean isLocationVersionNew() {
		return prefs.getBoolean("location_watermark_verson_new", false);
	}

	public void setLocationVersionNew(boolean isNew) {
		prefs.edit().putBoolean("location_watermark_verson_new", isNew).commit();
	}
}
