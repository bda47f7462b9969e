/*
 * Turns integers and bytes into uppercase hexadecimal text, two digits per byte, most significant
 * byte first. fromByte is the building block the array methods loop over, and toOx maps each 4-bit
 * value to a digit.
 */
package common.util;

public class OxUtil {
	public static final String rad = "";

	public static String fromInt(int i) {
		StringBuffer buf = new StringBuffer();
		buf.append(rad);
		// Each byte is split into its high 4 bits, then its low 4 bits. Masking with 0x0f drops
		// the sign bits that the byte shift copies in, so 58 gives 0000003A.
		byte b = (byte) (i >> 24);
		buf.append(toOx((b >> 4) & 0x0f));
		buf.append(toOx(b & 0x0f));
		b = (byte) (i >> 16);
		buf.append(toOx((b >> 4) & 0x0f));
		buf.append(toOx(b & 0x0f));
		b = (byte) (i >> 8);
		buf.append(toOx((b >> 4) & 0x0f));
		buf.append(toOx(b & 0x0f));
		b = (byte) i;
		buf.append(toOx((b >> 4) & 0x0f));
		buf.append(toOx(b & 0x0f));
		return buf.toString();
	}

	public static String fromShort(short i) {
		StringBuffer buf = new StringBuffer();
		buf.append(rad);
		byte b = (byte) (i >> 8);
		buf.append(toOx((b >> 4) & 0x0f));
		buf.append(toOx(b & 0x0f));
		b = (byte) i;
		buf.append(toOx((b >> 4) & 0x0f));
		buf.append(toOx(b & 0x0f));
		return buf.toString();
	}

	public static String fromByte(byte i) {
		StringBuffer buf = new StringBuffer();
		buf.append(rad);
		// Example: 0x80 shifts to a negative value, but the mask leaves 8, so the result is 80.
		buf.append(toOx((i >> 4) & 0x0f));
		buf.append(toOx(i & 0x0f));
		return buf.toString();
	}

	public static String fromBytes(byte[] bytes) {
		StringBuffer buf = new StringBuffer(bytes.length);
		for(int i=0;i<bytes.length;i++){
		buf.append(fromByte(bytes[i]));
		}
		
		return buf.toString();
	}

	private static char toOx(int b) {
		char ch;
		if (b > 9) {
			// Values 10 to 15 become A to F; every caller passes only values from 0 to 15.
			ch = (char) ('A' + b - 10);
		} else {
			ch = (char) (b + '0');
		}
		return ch;
	}
	
	public static String byteArrayToStr(byte[] b) {
		// Sized for exactly two characters per byte, so the buffer never has to grow.
		StringBuffer buf = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			buf.append(fromByte(b[i]));
		}
		
		return buf.toString();
	}
	
	public static void main(String[] args) {
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<50000; ++i) {
			buf.append(i);
		}
		byte[] b = buf.toString().getBytes();
		long start = System.currentTimeMillis();
		OxUtil.byteArrayToStr(b);
		long et = System.currentTimeMillis();
		System.out.println("Time - " + (et - start));

		System.out.println(OxUtil.fromInt(58));
		System.out.println(OxUtil.fromShort((short) 256));
		System.out.println(OxUtil.fromByte((byte) 0x80));
		
	}
	
}
