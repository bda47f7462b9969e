package common.net;

import java.io.IOException;
import java.net.InetAddress;

public class IPTool {

	/**
	 * The IP address of this host's name.
	 */
	public static String getHostIp() throws IOException {
		return InetAddress.getLocalHost().getHostAddress();
	}
}
