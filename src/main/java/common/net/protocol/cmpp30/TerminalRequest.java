package common.net.protocol.cmpp30;

public class TerminalRequest extends CMPPRequestPacket {
	public TerminalRequest() {
		// Command 2 is CMPP_TERMINATE; header only, no body.
		super(0, 2, 0);// CMPP_TERMINATE
	}

	@Override
	protected void formatBody() {

	}
}
