/*
 * Builds the search parameters and posts them to ApiConfig.followSearchUrl, with
 * AtUserSearchCallback handling the reply.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class AtUserSearchRequest {

	public void searchAtUsers(Context context, Object you, String uid, String type, String searchKey, ResultCallback listener) {
		AjaxParams params = new AjaxParams();
		// 设置参数值
		try {
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			// Here user_id, type and search are put as plain text; the cipher is only handed to
			// putCommonParams.
			params.put("user_id", uid);
			params.put("type", type);
			params.put("search", searchKey);
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			// If building the cipher throws, the request is still posted, with only the parameters
			// put before the throw.
			System.out.println("AES 异常");
		}
		HttpClientWrapper client = new HttpClientWrapper();
		client.post(ApiConfig.followSearchUrl, params, new AtUserSearchCallback(this, listener, you, context));
	}
}
