package unnamed;

import android.util.Base64;

/**
 * Turns the cipher's bytes into text and back: Base64 on one line.
 */
public class ByteTextCodec {

	public String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
