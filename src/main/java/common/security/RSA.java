/*
 * Both static methods return their argument unchanged.
 */
package common.security;

public class RSA {
	public static String encrypt(String plainText) {
		return plainText;
	}

	public static String decrypt(String text) {
		return text;
	}
}
