/*
 * Posts a text-topic query to ApiConfig.viewTextTopicUrl. The reply goes to TopicResponseCallback
 * along with the listener and the pramas tag.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.ViewTextTopicModel;

import net.tsz.afinal.http.AjaxParams;

public class TextTopicDataRequest {

	public void fetchTextTopicData(Context context, Integer pramas, String userId, String texttopicId, String nextImageId,
			final ResultCallback<Integer, ViewTextTopicModel.ViewTextTopicDataModel> listener) {
		
		AjaxParams params = new AjaxParams();
		try {
			final AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			params.put("text_topic_id", cipher.encrypt(texttopicId));
			// user_id and text_topic_id are encrypted, and the signature is computed over their
			// plain concatenation. Five characters are cut from each end, so a 32-character result
			// keeps 22.
			String md5 = SignUtils.sign(userId + texttopicId);
			String substring = md5.substring(5, md5.length() - 5);
			params.put("sign", substring);
			// nextImageId goes out unencrypted and is not part of the signature.
			params.put("nextImageId", nextImageId);
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		client.post(ApiConfig.viewTextTopicUrl, params, new TopicResponseCallback(this, listener, pramas, context));
	}
}
