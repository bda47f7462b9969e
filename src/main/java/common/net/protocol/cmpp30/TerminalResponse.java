/*
 * Wraps a terminate response, which has no body, so parseBody reads nothing.
 */
package common.net.protocol.cmpp30;

import common.net.api.IllegalPacketException;

public class TerminalResponse extends CMPPResponsePacket {
	public TerminalResponse(byte[] packet) {
		super(packet);
	}

	@Override
	protected void parseBody() throws IllegalPacketException {
		
	}
}
