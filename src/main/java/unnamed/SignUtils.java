package unnamed;

import java.security.MessageDigest;

/**
 * The request signature: the lower-case hex MD5 of the UTF-8 text. Callers send the 22 characters
 * between the first 5 and the last 5.
 */
public class SignUtils {

	public static String md5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// The other names the callers use for md5.
	public static String sign(String str) {
		return md5(str);
	}

	public static String digest(String str) {
		return md5(str);
	}

	public static String signature(String str) {
		return md5(str);
	}

	public static String generateSign(String str) {
		return md5(str);
	}

	public static String createSign(String str) {
		return md5(str);
	}

	public static String encode(String str) {
		return md5(str);
	}
}
