package unnamed;

import android.content.Context;

import cn.trinea.android.common.util.JSONUtils;

import com.prilatia.up.domain.MeetTag;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the local meet tags in step with the server. It sends the stored tag version; when the
 * server answers with tags, each one is inserted or updated by tag id and the new version is
 * stored. Runs the request on the calling thread, so it must not be called on the UI thread.
 */
public class MeetTagUpdater {
	private Context context;

	public MeetTagUpdater(Context context) {
		this.context = context;
	}

	public void checkUpdate(String userId) {
		WatermarkDatabase database = WatermarkDatabase.getInstance(context);
		String version = database.getMeettagVersion();
		if (version == null) {
			version = "0";
		}
		AjaxParams params = new AjaxParams();
		HttpClient httpClient = new DefaultHttpClient();
		try {
			AesCipher aes = new AesCipher(MediaUtils.getFixedKeyBytes());
			String uuid = String.valueOf(System.currentTimeMillis());
			params.put("user_id", aes.encrypt(userId));
			params.put("login_uuid", aes.encrypt(uuid));
			String sign = SignUtils.md5(userId + uuid);
			params.put("sign", sign.substring(5, sign.length() - 5));
			params.put("version", version);
			MediaUtils.putCommonParams(aes, params, context);

			HttpPost post = new HttpPost(ApiUrls.meetTagUrl);
			post.setEntity(params.getEntity());
			HttpResponse response = httpClient.execute(post);
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");

			JSONObject json = JSONUtils.getJsonObject(result);
			if (JSONUtils.getInt(json, "code", -1) != AppConstants.SUCCESS_CODE) {
				return;
			}
			JSONObject data = JSONUtils.getJSONObject(json, "data", null);
			if (data == null) {
				return;
			}
			String newVersion = JSONUtils.getString(data, "version", null);
			JSONArray tags = JSONUtils.getJSONArray(data, "meet_tags", null);
			// No tags means the stored ones are current.
			if (tags == null || tags.length() == 0) {
				return;
			}
			for (int i = 0; i < tags.length(); i++) {
				JSONObject tagJson = JSONUtils.getJsonObjectFromJsonArray(tags, i);
				MeetTag tag = new MeetTag();
				tag.setTag_id(JSONUtils.getInt(tagJson, "tag_id", 0));
				tag.setTag_name(JSONUtils.getString(tagJson, "tag_name", ""));
				tag.setTag_image(JSONUtils.getString(tagJson, "tag_image", ""));
				if (database.findMeetTag(tag.getTag_id()) != null) {
					database.updateMeetTag(tag);
				} else {
					database.insertMeetTag(tag);
				}
			}
			if (newVersion != null) {
				database.setMeettagVersion(newVersion);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
