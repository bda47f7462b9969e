/*
 * Message-only BusinessException whose error code stays ErrorConst.DEFAULT_ERROR.
 */
package common.exception;

public class OptNotSupportedException extends BusinessException{
	private static final long serialVersionUID = 1L;
	/**
	 * 构造器
	 * @param msg String
	 */
	public OptNotSupportedException(String msg) {

		super(msg);
	}
}
