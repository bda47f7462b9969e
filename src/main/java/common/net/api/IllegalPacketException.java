/*
 * Checked exception for a packet whose content or length is malformed, optionally wrapping the
 * cause.
 */
package common.net.api;

/**
 * 错误的报文
 *
 */
public class IllegalPacketException extends Exception{
    
	private static final long serialVersionUID = 1L;

	public IllegalPacketException(String msg) {
        super(msg);
    }
    
    public IllegalPacketException(String msg, Throwable e) {
        super(msg,e);
    }
}
