package common.exception.dao;

import common.exception.ErrorConst;

/**
 * 对回话bean进行操作时，由于关键字更新操作而引发的错误
 * <p/>
 *
 */

public class DAOConstraintViolationException extends DAOException {

	/**
	 * 默认版本
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 构造函数，带有导致该错误的sql，以及原始异常
	 * @param msg String
	 * @param sql String
	 * @param cause Throwable
	 */
	public DAOConstraintViolationException(String msg,String sql, Throwable cause) {
		// The SQL goes into the data text; the code then becomes CONSTRAINT_VIOLATION_EXCEPTION
		// (96).
		super(msg,sql,cause);
		setErrorCode(ErrorConst.CONSTRAINT_VIOLATION_EXCEPTION);
	}
}
