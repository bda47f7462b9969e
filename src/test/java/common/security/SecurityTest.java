package common.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class SecurityTest {

	@Test
	public void digestsMatchKnownValues() {
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hex(SHA.sha1("abc".getBytes())));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", hex(MD5.md5Digest("abc".getBytes())));
	}

	@Test
	public void tripleDesMatchesAKnownVector() {
		byte[] key = "PLACEHOLDER-3DES-KEY-24B".getBytes();
		assertEquals("GJ6kkO7D8hIdRZkT+6H8NqK9YvX8+04Z", Base64.encode(TriDES.ECBEncrypt("00080908071628187831473".getBytes(), key)));
	}

	@Test
	public void xorWithAByteARangeOrASeed() {
		byte[] data = { 1, 2, 3, 4 };
		XORUtil.xor(data, (byte) 0x0f);
		assertArrayEquals(new byte[] { 14, 13, 12, 11 }, data);
		XORUtil.xor(data, (byte) 0x0f, 1, 2);
		assertArrayEquals(new byte[] { 14, 2, 3, 11 }, data);
		XORUtil.xor(data, new byte[] { 14, 2 });
		assertArrayEquals(new byte[] { 0, 0, 3, 11 }, data);
	}

	private static String hex(byte[] bytes) {
		return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
	}
}
