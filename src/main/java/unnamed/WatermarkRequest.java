/*
 * Fetches one page of watermarks for the stored user from ApiConfig.markListUrl, signed with the
 * user id and a time-based login id. The reply goes to WatermarkCallback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.tsz.afinal.http.AjaxParams;

public class WatermarkRequest {

	public void fetchWatermarks(Context context, Object pos1, int maxId, String category, ResultCallback listener) {
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_USER, Context.MODE_PRIVATE);
		// The user id comes from the Constants.KEY_USER preferences and is an empty string when
		// none is stored; it is still encrypted and signed.
		String userId = sharedPreferences.getString("user_id", "");
		// The current time in milliseconds serves as login_uuid.
		String loginUUID = System.currentTimeMillis() + "";
		
		AjaxParams params = new AjaxParams();
		// 设置参数值
		try {
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			params.put("login_uuid", cipher.encrypt(loginUUID));
			String sign = SignUtils.sign(userId + loginUUID);
			// The signature over userId then loginUUID is cut by five characters at each end, so a
			// 32-character result keeps 22.
			params.put("sign", sign.substring(5, sign.length() - 5));
			// maxId is sent as its decimal string under the maxUid key.
			params.put("maxUid", String.valueOf(maxId));
			params.put("category", category);
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		client.post(ApiConfig.markListUrl, params, new WatermarkCallback(this, listener, pos1, context));
	}
}
