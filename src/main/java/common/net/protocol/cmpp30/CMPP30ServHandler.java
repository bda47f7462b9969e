/*
 * Abstract CMPP 3.0 server-side ServHandler holding the packet size, command and sequence number
 * of the request it serves; initContext ignores the context and subclasses supply service.
 */
package common.net.protocol.cmpp30;

import common.log.proxy.JLogger;
import common.log.proxy.LoggerFactory;
import common.net.api.NetContext;
import common.net.api.ServHandler;

/**
 * 
 * CMPP3.0规范 TCP Server端的业务处理
 */
public abstract class CMPP30ServHandler implements ServHandler {
	protected static final JLogger log = LoggerFactory.getLogger(CMPP30ServHandler.class);
	
	/**
	 * Set only through the setters; nothing here reads or validates them.
	 */
	private int pkSize;
	private int command;
	private int seq;

	public void initContext(NetContext ctx) {
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public int getPkSize() {
		return pkSize;
	}

	public void setPkSize(int pkSize) {
		this.pkSize = pkSize;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

}
