package unnamed;

import android.app.Activity;

/**
 * Matches the phone book against UP users, as ContactUploader does; callback gets the result.
 */
public class PhoneMatchHelper extends ContactUploader {

	public FriendsCallback callback;

	public PhoneMatchHelper(Activity activity, String userId, String loginTime) {
		super(activity, userId, loginTime);
	}

	public void start() {
		setListener(callback);
		loadContacts();
	}
}
