package common.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Fixed-width text fields of binary packets; text is GBK unless the method says otherwise.
 */
public class NumberUtil {

	public static final String GBK = "GBK";

	public static final String ASCII = "US-ASCII";

	/**
	 * Puts s into exactly len bytes of buf: cut at len, padded with zero bytes; null gives len zero
	 * bytes.
	 */
	public static void string2bytes(String s, int len, ByteBuffer buf) {
		string2bytes(s, len, buf, GBK);
	}

	public static void string2bytesWithAscii(String s, int len, ByteBuffer buf) {
		string2bytes(s, len, buf, ASCII);
	}

	/**
	 * Reads len bytes of buf and returns their GBK text without the trailing zero bytes.
	 */
	public static String getStringFromBuffer(ByteBuffer buf, int len) {
		byte[] bytes = new byte[len];
		buf.get(bytes);
		int end = len;
		while (end > 0 && bytes[end - 1] == 0) {
			end--;
		}
		try {
			return new String(bytes, 0, end, GBK);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void string2bytes(String s, int len, ByteBuffer buf, String charset) {
		byte[] bytes = new byte[0];
		if (s != null) {
			try {
				bytes = s.getBytes(charset);
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		int n = Math.min(bytes.length, len);
		buf.put(bytes, 0, n);
		for (int i = n; i < len; i++) {
			buf.put((byte) 0);
		}
	}
}
