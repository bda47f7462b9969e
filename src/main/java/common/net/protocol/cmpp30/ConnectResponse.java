/*
 * Parses a gateway connect reply: checkPacket accepts only a 21-byte body, and parseBody reads it
 * as a 4-byte status, a 16-byte authenticator and a version byte.
 */
package common.net.protocol.cmpp30;

import common.net.api.IllegalPacketException;
import common.util.OxUtil;

public class ConnectResponse extends CMPPResponsePacket {
	private int status;
	private String authenticatorISMG;
	private byte version;

	public ConnectResponse(byte[] packet) {
		super(packet);
	}

	protected void checkPacket() throws IllegalPacketException {
		if (packet.limit() != 21) {
			throw new IllegalPacketException(
					"CMPP_CONNECT_RESP Packet'size is illegal:" + OxUtil.fromBytes(packet.array()));
		}
	}

	protected void parseBody() throws IllegalPacketException {

		// CMPPSession treats status 0 as a successful login and any other value as a reason to
		// reconnect.
		this.status = packet.getInt();
		byte[] dst = new byte[16];
		packet.get(dst);
		authenticatorISMG = new String(dst);
		version = packet.get();
	}

	public String getAuthenticatorISMG() {
		return authenticatorISMG;
	}

	public void setAuthenticatorISMG(String authenticatorISMG) {
		this.authenticatorISMG = authenticatorISMG;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public byte getVersion() {
		return version;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

}
