/*
 * Keeps one shared manager that posts a poster query to ApiConfig.recommendActivityImagesUrl. The
 * reply goes to ActionCallBack2 together with the caller's PosterListener.
 */
package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

public class PosterRequestManager {
	
	private Context context ;
	
	/**
	 * The first call fixes the context; later calls return the same instance and ignore their
	 * argument. The public constructor still allows separate instances.
	 */
	public static PosterRequestManager getInstance(Context context) {
		if(instance == null) {
			instance = new PosterRequestManager(context);
		}
		return instance;
	}
	
	public PosterRequestManager(Context context) {
		this.context = context;
	}

	public interface PosterListener {
		void onSuccess(String uuid);
		void onFailure();
	}
	private static PosterRequestManager instance;
	
	public void fetchPoster(String userId, String poster, String nextId, final PosterListener listener) {
		
		AjaxParams params = new AjaxParams();
		try {
			final AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			// The current time in milliseconds serves as login_uuid. It is encrypted for sending
			// and used in plain form in the signature.
			String loginId = System.currentTimeMillis() + "";
			params.put("login_uuid", cipher.encrypt(loginId));
			String md5 = SignUtils.sign(userId + loginId);
			// Five characters are cut from each end, so a 32-character result keeps 22.
			String substring = md5.substring(5, md5.length() - 5);
			params.put("sign", substring);
			
			// Sent as the literal string 2.
			params.put("v", "2");
			
			params.put("poster", poster);
			params.put("next_id", nextId);
			CommonUtils.putCommonParams(cipher, params, context);
		} catch (Exception e) {
			// Even after an exception here the post still goes out, with whatever was put so far.
			System.out.println("AES 异常");
			e.printStackTrace();
		}
		HttpClientWrapper client = new HttpClientWrapper();
		
		client.post(ApiConfig.recommendActivityImagesUrl, params, new ActionCallBack2(this, listener));
	}
}
