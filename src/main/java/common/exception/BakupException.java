/*
 * Message-only SystemException whose type and level take the ErrorConst defaults and whose data is
 * null.
 */
package common.exception;

public class BakupException extends SystemException {
	protected static final long serialVersionUID = 1L;
	/**
	 * 构造器
	 * @param msg String
	 */
	public BakupException(String msg) {
		super(msg);
	}
}
