/*
 * Posts a follow-list query to ApiConfig.followListUrl from its constructor, signed with the user
 * id and a time-based login id.
 */
package unnamed;

import android.app.Activity;

import net.tsz.afinal.http.AjaxParams;

public class FriendListRequest {

	public FriendListRequest(Activity activity, Integer pramas, String userId, String type, String keyword,
			final ResultCallback listener) {
		AjaxParams params = new AjaxParams();
		try {
			// The current time in milliseconds, as a decimal string. It is encrypted for sending
			// and also fed, unencrypted, into the signature.
			String loginUuid = System.currentTimeMillis() + "";
			final AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			params.put("login_uuid", cipher.encrypt(loginUuid));
			// The signature input is the plain concatenation: userId "42" and loginUuid "1000"
			// give "421000". Five characters are then cut from each end, so a 32-character result
			// keeps 22.
			String md5 = SignUtils.sign(userId + loginUuid);
			String substring = md5.substring(5, md5.length() - 5);
			params.put("sign", substring);
			params.put("type", type);
			// The keyword argument is sent under the timestamp key.
			params.put("timestamp", keyword);
			CommonUtils.putCommonParams(cipher, params, activity);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		// pramas is not sent; it is only the tag echoed to the listener.
		client.post(ApiConfig.followListUrl, params, new FriendListCallback2(this, listener, pramas, activity, type));
	}
}
