/*
 * Posts a keyword search for text topics to ApiConfig.findTextTopicInfosUrl, signed with the user
 * id and a time-based login id. TextTopicSearchCallback answers with TextTopicInfosData or a
 * message.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.TextTopicInfosModel;

import net.tsz.afinal.http.AjaxParams;

public class TextTopicSearchRequest {
	
	public void searchTextTopics(Context context, Integer pramas, String userId, String keyword,
			final ResultCallback<Integer, TextTopicInfosModel.TextTopicInfosData> listener) {
		
		AjaxParams params = new AjaxParams();
		try {
			final AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			// The current time in milliseconds as a decimal string. It is encrypted for sending
			// and used in plain form for the signature.
			String loginUuid =  System.currentTimeMillis() + ""; 
			params.put("login_uuid", cipher.encrypt(loginUuid));
			// For userId "42" and loginUuid "1000" the signed input is "421000". Five characters
			// are then cut from each end.
			String md5 = SignUtils.sign(userId + loginUuid);
			String substring = md5.substring(5, md5.length() - 5);
			params.put("sign", substring);
			// The keyword goes out unencrypted and is not signed.
			params.put("keyword", keyword);
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		// pramas is not sent; it only tags listener calls.
		client.post(ApiConfig.findTextTopicInfosUrl, params, new TextTopicSearchCallback(this, listener, pramas, context));
	}
}
