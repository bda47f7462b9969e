package common.security;

public class Base64 {

	/**
	 * Standard Base64 text of data.
	 */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
