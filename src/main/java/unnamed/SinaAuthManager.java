/*
 * Saves the Weibo uid, token and expiry time under three keys in a private preferences file, so a
 * token stored by saveAccessToken is read back by getInstance after a restart. Missing keys give
 * an empty uid and token and an expiry of 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in shared preferences between runs.
 */
public class SinaAuthManager extends Oauth2AccessToken {
	private static final String PREFS_NAME = "com_weibo_sdk_android";

	/**
	 * The stored token; isSessionValid tells whether Weibo still accepts it.
	 */
	public static SinaAuthManager getInstance(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Each call builds a new object from the stored values and does not return a shared
		// instance; readAccessToken and getAccessToken go through here too.
		SinaAuthManager token = new SinaAuthManager();
		token.setUid(prefs.getString("uid", ""));
		token.setToken(prefs.getString("access_token", ""));
		token.setExpiresTime(prefs.getLong("expires_in", 0));
		return token;
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		return getInstance(context);
	}

	public static Oauth2AccessToken getAccessToken(Context context) {
		return getInstance(context);
	}

	public static void saveAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		// commit writes synchronously, so the token is stored before this method returns.
		editor.commit();
	}
}
