package common.util;

import java.util.regex.Pattern;

public class RegexUtils {

	private static final Pattern CHINESE = Pattern.compile("\\p{IsHan}+");

	private static final Pattern ALPHA_OR_DIGITAL = Pattern.compile("[A-Za-z0-9]+");

	/**
	 * True when every character is a Chinese ideograph.
	 */
	public static boolean isChinese(String s) {
		return CHINESE.matcher(s).matches();
	}

	/**
	 * True when s holds only ASCII letters and digits.
	 */
	public static boolean isAlphaOrDigital(String s) {
		return ALPHA_OR_DIGITAL.matcher(s).matches();
	}
}
