package common.util;

public class StringSplit {

	/**
	 * Cuts content into consecutive pieces of at most len characters, in order.
	 */
	public static String[] split(String content, int len) {
		int count = (content.length() + len - 1) / len;
		String[] pieces = new String[count];
		for (int i = 0; i < count; i++) {
			pieces[i] = content.substring(i * len, Math.min(content.length(), (i + 1) * len));
		}
		return pieces;
	}
}
