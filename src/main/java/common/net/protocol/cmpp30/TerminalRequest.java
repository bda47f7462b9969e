/*
 * Header-only CMPP_TERMINATE request, sent by CMPPSession.terminal; formatBody writes nothing.
 */
package common.net.protocol.cmpp30;

public class TerminalRequest extends CMPPRequestPacket {
	public TerminalRequest() {
		// Header only, no body.
		super(0, CMPPCommand.CMPP_TERMINATE, 0);
	}

	@Override
	protected void formatBody() {

	}
}
