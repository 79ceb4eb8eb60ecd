/*
 * Posts a magazine-info query to ApiConfig.viewMagazineInfoUrl. MagazineInfoCallback answers with
 * a ViewMagazineInfoData or a message.
 */
package unnamed;

import android.content.Context;

import com.prilatia.up.domain.ViewMagazineInfo;

import net.tsz.afinal.http.AjaxParams;

public class MagazineInfoRequest {

	public void fetchMagazineInfo(Context context, Integer pramas, String userId, String magazineId,
			final ResultCallback<Integer, ViewMagazineInfo.ViewMagazineInfoData> listener) {
		
		AjaxParams params = new AjaxParams();
		try {
			final AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			params.put("magazine_id", cipher.encrypt(magazineId));
			// Both ids are encrypted for sending, but the signature uses their plain
			// concatenation. For example, "42" and "7" sign "427", and five characters are then
			// cut from each end.
			String md5 = SignUtils.sign(userId + magazineId);
			String substring = md5.substring(5, md5.length() - 5);
			params.put("sign", substring);
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		// pramas is not sent; it only tags the listener calls.
		client.post(ApiConfig.viewMagazineInfoUrl, params, new MagazineInfoCallback(this, listener, pramas, context));
	}
}
