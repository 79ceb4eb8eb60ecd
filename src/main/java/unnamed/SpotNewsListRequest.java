/*
 * Builds a signed, paged spot-news list query and posts it to ApiConfig.activityListUrl, logging
 * the full URL with its parameters first.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import net.tsz.afinal.http.AjaxParams;

public class SpotNewsListRequest {
	
	public void fetchSpotNewsList(Context context, String uid, String userId, String next,
			String spotNewsMinId, String typeId,
			String imgSnList, String vSnCList, ResultCallback<Object, Object> listener) {
		
		AjaxParams params = new AjaxParams();
		try {
			final AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			// Encrypted like the user id. The signature covers userId followed by spotNewsMinId in
			// plain form, minus five characters at each end.
			params.put("spot_news_minid", cipher.encrypt(spotNewsMinId));
			String md5 = SignUtils.sign(userId + spotNewsMinId);
			String substring = md5.substring(5, md5.length() - 5);
			params.put("sign", substring);
			
			params.put("type_id", typeId);
			params.put("img_sn_list", imgSnList);
			params.put("v_sn_c_list", vSnCList);
			// Latitude and longitude are always sent as empty strings.
			params.put("latitude", "");
			params.put("longitude", "");
			
			params.put("v", "2");
			
			params.put("next", next);
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		// The logged string includes the encrypted parameter values.
		Log.i(getClass().getSimpleName(), ApiConfig.activityListUrl + "?" + params.getParamString());
		// uid is not sent; it becomes the tag echoed to the listener, while userId is what goes in
		// the request.
		client.post(ApiConfig.activityListUrl, params, new SpotNewsListCallback(this, listener, uid, context));
	}
}
