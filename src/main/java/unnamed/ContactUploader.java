/*
 * Collects the phone numbers of the device's contacts, posts them with the user's encrypted id and
 * login time and a trimmed signature, and parses the answer into FriendsModel objects.
 * loadContacts builds the request and UploadCallback reads the reply; a listener set before the
 * reply arrives gets the list. An exception while building the request skips the post, and a reply
 * with a non-success code or a parse error reaches no listener.
 */
package unnamed;

import android.app.Activity;

import com.prilatia.up.domain.FriendsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the phone book's numbers to the server (phonebook/uploadphone), which answers with the UP
 * users among them; the listener, if any, gets that list.
 */
public class ContactUploader {

	public interface FriendsCallback {
		void onFriendsLoaded(List<FriendsModel> friends);
	}

	final Activity activity;
	final String userId;
	final String loginTime;
	FriendsCallback listener;

	public ContactUploader(Activity activity, String userId, String loginTime) {
		this.activity = activity;
		this.userId = userId;
		this.loginTime = loginTime;
	}

	public void setListener(FriendsCallback listener) {
		this.listener = listener;
	}

	/**
	 * "phone_list" is a JSON array of {"name", "phone"}, one entry per number.
	 */
	public void loadContacts() {
		AjaxParams params = new AjaxParams();
		try {
			JSONArray phones = new JSONArray();
			for (Map<String, String> contact : MediaUtils.readContacts(activity)) {
				// One contact may hold several numbers joined by newlines; each becomes its own
				// entry with the contact's name, or "" when the name is missing.
				for (String phone : contact.get("phone").split("\n")) {
					JSONObject item = new JSONObject();
					item.put("name", contact.get("name") == null ? "" : contact.get("name"));
					item.put("phone", phone.trim());
					phones.put(item);
				}
			}
			AesCipher cipher = new AesCipher(MediaUtils.getFixedKeyBytes());
			params.put("user_id", cipher.encrypt(userId));
			params.put("login_uuid", cipher.encrypt(loginTime));
			String sign = SignUtils.sign(userId + loginTime);
			// Only the middle of the signature is sent: five characters are cut from each end, so
			// a 40-character sign becomes 30.
			params.put("sign", sign.substring(5, sign.length() - 5));
			params.put("phone_list", phones.toString());
			MediaUtils.putCommonParams(cipher, params, activity);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		new FileDownloader().post(ApiUrls.uploadPhoneUrl, params, new UploadCallback());
	}

	class UploadCallback extends AjaxCallBack<Object> {
		@Override
		public void onSuccess(Object t) {
			List<FriendsModel> friends = new ArrayList<FriendsModel>();
			try {
				JSONObject json = new JSONObject(t.toString());
				if (json.getInt("code") != Constants.SUCCESS_CODE) {
					return;
				}
				JSONArray data = json.optJSONArray("data");
				// A missing "data" array gives the listener an empty list.
				for (int i = 0; data != null && i < data.length(); i++) {
					friends.add(FriendsModel.getFriendsModel(data.getJSONObject(i)));
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (listener != null) {
				listener.onFriendsLoaded(friends);
			}
		}
	}
}
