/*
 * Gives MediaUtils' static helpers the names other screens call, each forwarding straight to it,
 * and adds short toasts and a camera permission request. Both addCommonParams overloads and
 * addSecurityParams end in putCommonParams, so they add the same parameters. Any exception from
 * putCommonParams passes up to the caller.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

/**
 * The static helpers of MediaUtils under the names some screens use for them.
 */
public class AppSecurityUtil extends MediaUtils {

	public static byte[] getAesKey() {
		return getFixedKeyBytes();
	}

	public static void addCommonParams(AesCipher cipher, AjaxParams params,
			Context context) throws Exception {
		putCommonParams(cipher, params, context);
	}

	public static void addCommonParams(AesCipher cipher,
			Map<String, String> params, Context context) throws Exception {
		putCommonParams(cipher, params, context);
	}

	/**
	 * Makes the same call as the AjaxParams form of addCommonParams and adds nothing beyond it.
	 */
	public static void addSecurityParams(AesCipher cipher, AjaxParams params,
			Context context) throws Exception {
		putCommonParams(cipher, params, context);
	}

	public static void hideSoftInput(Context context) {
		hideKeyboard(context);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Asks for the camera permission when it is not granted yet.
	 */
	public static void checkCameraPermission(Activity activity) {
		// Does nothing when the permission is already granted. Otherwise the system dialog opens,
		// and the answer reaches the activity's onRequestPermissionsResult with request code 0.
		if (ContextCompat.checkSelfPermission(activity,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity,
					new String[] { Manifest.permission.CAMERA }, 0);
		}
	}
}
