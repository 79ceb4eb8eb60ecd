/*
 * Builds and sends a feedback upload as a Runnable. The optional image path, the encrypted user id
 * and login_uuid, a trimmed signature, the text, type "0" and the common parameters go to
 * ApiConfig.addProblemUrl through HttpUploader.postFiles, with activity.addlistener passed as the
 * listener.
 */
package unnamed;

import cn.trinea.android.common.util.StringUtils;

import com.prilatia.up.activity.me.FeedBackActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * FeedBackUploadTask
 */
public class FeedBackUploadTask implements Runnable
{
	final FeedBackActivity	activity;
	
	public FeedBackUploadTask(FeedBackActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		try
		{
			HashMap<String, String> params = new HashMap<String, String>();
			ArrayList<String> paths = new ArrayList<String>();
			if (!StringUtils.isEmpty(activity.imagePath))
				paths.add(activity.imagePath);
			AesCipher cipher = new AesCipher(CommonUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(activity.mUserId));
			// The current time in milliseconds serves as login_uuid and is signed together with
			// the user id, so each request carries a fresh pair.
			String loginUuid = String.valueOf(System.currentTimeMillis());
			params.put("login_uuid", cipher.encrypt(loginUuid));
			String sign = SignUtils.sign(activity.mUserId + loginUuid);
			// Five characters are dropped from each end of the signature; for example, a
			// 32-character signature leaves 22.
			sign = sign.substring(5, sign.length() - 5);
			params.put("sign", sign);
			params.put("content", activity.getFeedBackContent());
			params.put("type", "0");
			CommonUtils.putCommonParams(cipher, params, activity);
			HttpUploader.postFiles(paths, ApiConfig.addProblemUrl, params,
					null, CommonUtils.getScreenWidth(activity),
					CommonUtils.getScreenHeight(activity), activity.addlistener);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
