/*
 * Posts one spot-news id, with the user id, to ApiConfig.deleteSpotNewsUrl from its constructor.
 * SpotNewsCallback turns the reply into a bare onSuccess or onFailure.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class SpotNewsRequest {
	
	public interface SpotNewsListener {
		void onSuccess();
		void onFailure();
	}
	
	public SpotNewsRequest(Context context, String uid, final SpotNewsListener listener, String spotnewsId) {
		
		AjaxParams params = new AjaxParams();
		try {
			final AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(uid));
			params.put("spot_news_id", cipher.encrypt(spotnewsId));
			// The signature input is uid then spotnewsId in plain text: "42" and "9" give "429".
			// The result is trimmed by five characters at each end.
			String md5 = SignUtils.sign(uid + spotnewsId);
			String substring = md5.substring(5, md5.length() - 5);
			params.put("sign", substring);
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		client.post(ApiConfig.deleteSpotNewsUrl, params, new SpotNewsCallback(this, listener, context));
	}
}
