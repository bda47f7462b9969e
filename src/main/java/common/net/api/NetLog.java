package common.net.api;

import common.log.proxy.JLogger;
import common.log.proxy.LoggerFactory;

/**
 * The log of the net layer.
 */
public class NetLog {

	private static final JLogger log = LoggerFactory.getLogger(NetLog.class);

	public static void debug(String msg) {
		log.debug(msg);
	}

	public static void warn(String msg) {
		log.warn(msg);
	}
}
