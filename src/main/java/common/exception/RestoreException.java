/*
 * Message-only SystemException that takes the default type and level and has null data.
 */
package common.exception;

public class RestoreException extends SystemException {
	protected static final long serialVersionUID = 1L;
	/**
	 * 构造器
	 * @param msg String
	 */
	public RestoreException(String msg) {

		super(msg);
	}

}
