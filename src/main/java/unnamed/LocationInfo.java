package unnamed;

/**
 * The AES cipher under the name the request code uses for the one that encrypts the location and
 * the other request fields.
 */
public class LocationInfo extends AesCipher {

	public LocationInfo(byte key[]) {
		super(key);
	}
}
