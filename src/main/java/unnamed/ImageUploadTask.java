/*
 * Runnable that uploads the activity's chosen image as the background image. It builds encrypted,
 * signed request parameters and posts the single file to updateBackImgUrl, sized to the screen.
 * The result is reported through activity.addlistener, and any exception is only printed.
 */
package unnamed;

import com.prilatia.up.activity.me.PersonalMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageUploadTask implements Runnable {
	final PersonalMessageActivity activity;

	public ImageUploadTask(PersonalMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			ArrayList<String> files = new ArrayList<String>();
			files.add(activity.imagePath);

			LocationInfo locationInfo = new LocationInfo(MediaUtils.getFixedKeyBytes());
			params.put("user_id", locationInfo.encrypt(activity.mUserId));
			// One timestamp feeds both the encrypted login_uuid and the sign hash, so both must
			// come from this single value.
			String serverTime = String.valueOf(System.currentTimeMillis());
			params.put("login_uuid", locationInfo.encrypt(serverTime));
			String originalSign = Md5Util.md5(activity.mUserId + serverTime);
			// The sign is the MD5 text with five characters trimmed from each end. A 32-character
			// digest leaves 22.
			params.put("sign", originalSign.substring(5, originalSign.length() - 5));
			MediaUtils.putCommonParams(locationInfo, params, activity);

			HttpUploader.postFiles(files, ApiUrls.updateBackImgUrl, params, null,
					MediaUtils.getScreenWidth(activity), MediaUtils.getScreenHeight(activity), activity.addlistener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
