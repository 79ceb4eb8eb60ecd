package unnamed;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

/**
 * The app's static helpers, kept in MediaUtils; this name is the one most screens call.
 */
public class CommonUtils extends MediaUtils {

	public static void addCommonParams(AesCipher cipher, AjaxParams params,
			Context context) throws Exception {
		putCommonParams(cipher, params, context);
	}
}
