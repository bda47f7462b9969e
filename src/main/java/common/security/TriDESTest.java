/*
 * Prints the key's byte length, then the ECB result for a sample user id, once as raw bytes made
 * into a String and once Base64-encoded; nothing is asserted.
 */
package common.security;

import junit.framework.TestCase;

public class TriDESTest extends TestCase {
	public void test() {
		System.out.println("PLACEHOLDER-3DES-KEY-24B".getBytes().length);
		String user = "00080908071628187831473";
		System.out.println(new String(TriDES.ECBEncrypt(user.getBytes(), "PLACEHOLDER-3DES-KEY-24B".getBytes())));
		System.out.println(Base64.encode(TriDES.ECBEncrypt(user.getBytes(), "PLACEHOLDER-3DES-KEY-24B".getBytes())));
	}
}
