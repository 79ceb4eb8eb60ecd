/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, turning ciphertext bytes
 * into text through ByteTextCodec. Both directions reuse one Cipher object, which is
 * re-initialized with the stored key and IV on every call. Failures come back as null rather than
 * as exceptions.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private static final byte ZERO_IV[] = new byte[] { 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00 };

	private SecretKeySpec keySpec;
	private IvParameterSpec ivSpec;
	private Cipher cipher;

	public AesCipher(byte key[]) {
		this(key, ZERO_IV);
	}

	public AesCipher(byte key[], byte iv[]) {
		this.keySpec = new SecretKeySpec(key, "AES"); // 秘钥
		this.ivSpec = new IvParameterSpec(iv); // 偏移
		this.cipher = null;
		try {
			// If this lookup fails, the exception is only printed and cipher stays null. Later
			// encrypt or decrypt calls then land in their catch blocks and return null.
			this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * AES加密
	 * 
	 * @param str
	 **/
	public String encrypt(String str) {
		String result = null;
		try {
			byte[] txtByte = initCipher(Cipher.ENCRYPT_MODE).doFinal(
					str.getBytes("UTF-8"));
			ByteTextCodec codec = new ByteTextCodec();
			result = codec.encode(txtByte);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return result;
	}

	/**
	 * AES解密
	 * 
	 * @param str
	 **/
	public String decrypt(String str) {
		String result = null;
		try {
			Cipher ciper = initCipher(Cipher.DECRYPT_MODE);
			ByteTextCodec codec = new ByteTextCodec();
			// The input must be text produced by encrypt with the same key and IV. Bad encoding,
			// padding or key makes this throw, and the method returns null.
			byte[] s = ciper.doFinal(codec.decode(str));
			result = new String(s);
		} catch (Exception e) {
			// 这个字符串解密失败，返回为空
		}
		return result;
	}

	private Cipher initCipher(int decryptMode) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		// init resets the cipher to the given mode each time, so an encrypt followed by a decrypt
		// starts from a fresh state.
		cipher.init(decryptMode, getKeySpec(), ivSpec);
		return cipher;
	}

	private SecretKeySpec getKeySpec() {
		return keySpec;
	}

}
