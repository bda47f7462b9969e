package common.security;

public class XORUtil {
	/**
	 * Full xored to be src.
	 * 
	 * @param src
	 * @param seed
	 */
	public static void xor(byte[] src, byte seed) {
		// Changes src in place. Applying the same seed twice restores the original bytes.
		for (int i = 0; i < src.length; i++) {
			src[i] = (byte) (src[i] ^ seed);
		}
	}
	/**
	 * Xor the given range of src with seed.
	 * 
	 * @param src
	 * @param seed
	 */
	public static void xor(byte[] src, byte seed, int offset, int len) {
		// offset + len must not exceed src.length, or the loop throws partway with earlier bytes
		// already changed.
		int limit = offset + len;
		for (int i = offset; i < limit; i++) {
			src[i] = (byte) (src[i] ^ seed);
		}
	}
	/**
	 * Xor src with seed, up to the shorter of both lengths.
	 * 
	 * @param src
	 * @param seed
	 */
	public static void xor(byte[] src, byte[] seed) {
		// Bytes of src past the seed's length are left unchanged.
		int min = seed.length;
		if (src.length < seed.length)
			min = src.length;
		for (int i = 0; i < min; i++) {
			src[i] = (byte) (src[i] ^ seed[i]);
		}
	}
}
