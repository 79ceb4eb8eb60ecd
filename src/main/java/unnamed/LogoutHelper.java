package unnamed;

import android.content.Context;

/**
 * The chat connection, kept in XmppManager.
 */
public class LogoutHelper {

	public static XmppManager getInstance(Context context) {
		return XmppManager.getInstance(context);
	}
}
