/*
 * Builds the 27-byte CMPP_CONNECT body: source address, MD5 of the authenticator source, version
 * byte and the timestamp as a big-endian int. formatBody fixes the timestamp on first use when
 * none was set. The digest and the int field therefore come from the same MMddHHmmss string, and
 * later formats reuse it.
 */
package common.net.protocol.cmpp30;

import common.security.MD5;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConnectRequest extends CMPPRequestPacket {
	// *************************************************
	// Private Properties:
	// *************************************************
	private String sourceAddr;
	private String shareSecret;
	private byte version = 0x30;
	public static final String DATE_PATTERN = "MMddHHmmss";
	private String timestamp;

	// *************************************************
	// Public Methods:
	// *************************************************
	public ConnectRequest() {
		// The 27-byte body is 6 source address, 16 digest, 1 version and 4 timestamp.
		super(27, CMPPCommand.CMPP_CONNECT, 0);
	}

	protected void formatBody() {
		if (timestamp == null) {
			setTimestamp(new Date());
		}
		// Must yield 6 bytes to fill the field that the 27-byte body size allows.
		packet.put(sourceAddr.getBytes());
		packet.put(MD5.md5Digest(generateAuthenticatorSource()));
		packet.put(version);
		// "0315143000" becomes 315143000; the leading zero is lost, and the largest value,
		// 1231235959, still fits in an int.
		packet.putInt(Integer.parseInt(timestamp));
	}
		

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTimestamp(Date timestamp) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
		this.timestamp = format.format(timestamp);
	}

	public String getSourceAddr() {
		return sourceAddr;
	}

	public void setSourceAddr(String sourceAddr) {
		this.sourceAddr = sourceAddr;
	}

	public byte getVersion() {
		return version;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	// *************************************************
	// Private Methods:
	// *************************************************
	// sourceAddr + 9个0字节 + shareSecret + timestamp
	private byte[] generateAuthenticatorSource() {
		// For example, a 6-character address and an 8-character secret give 6 + 9 + 8 + 10 = 33
		// bytes, with indexes 6..14 left zero by the new array. A null secret adds nothing.
		// Lengths count chars, so they match byte counts only for single-byte text.
		byte[] temp = null;
		int secretLen = 0;
		if (shareSecret != null) {
			secretLen = shareSecret.length();
		}
		temp = new byte[sourceAddr.length() + 9 + secretLen + 10];
		System.arraycopy(sourceAddr.getBytes(), 0, temp, 0, sourceAddr.length());
		if (secretLen != 0) {
			System.arraycopy(shareSecret.getBytes(), 0, temp, sourceAddr.length() + 9, secretLen);
		}
		secretLen = sourceAddr.length() + 9 + secretLen;
		System.arraycopy(timestamp.getBytes(), 0, temp, secretLen, 10);
		return temp;
	}

	public String getShareSecret() {
		return shareSecret;
	}

	public void setShareSecret(String shareSecret) {
		this.shareSecret = shareSecret;
	}

}
