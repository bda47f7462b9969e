/*
 * BusinessException for format errors; neither constructor sets a code, so it stays
 * ErrorConst.DEFAULT_ERROR.
 */
package common.exception;

/**
 * IllegalFormatException 数据业务格式错误
 *
 */

public class IllegalFormatException extends BusinessException {
	private static final long serialVersionUID = 1L;

/**
 * 构造器
 * @param msg String
 */
public IllegalFormatException(String msg) {
	super(msg);
}

/**
 * Keeps the cause and leaves the data null.
 */
public IllegalFormatException(String msg,Throwable th) {
	super(msg,null,th);
}
}
