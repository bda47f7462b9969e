package common.exception.dao;

import common.exception.ErrorConst;

/**
 * 查询时，无法从数据库中获取数据,或者获取被限制在特定的数据范围内，但查询语句误差过大
 * <p/>
 *
 */

public class FindDataException extends DAOException {

	/**
	 * 默认版本
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数，带有导致该错误的sql和数据，以及原始异常
	 * @param msg String
	 * @param sql String
	 * @param parameters String[]
	 * @param cause Throwable
	 */
	public FindDataException(String msg, String sql, String[] parameters, Throwable cause) {
		// Parameters are recorded as param tags in data; the code becomes FIND_DATA_EXCEPTION
		// (94).
		super(msg,sql,parameters,cause);

		setErrorCode(ErrorConst.FIND_DATA_EXCEPTION);
	}

	/**
	 * 构造函数，对应prepareStatement
	 * @param sql String
	 * @param parameters String[]
	 * @param cause Throwable
	 */
	public FindDataException(String sql, String[] parameters, Throwable cause) {
		// Message is fixed to "Find error:", and the SQL and parameters carry the detail.
		super("Find error:",sql,parameters,cause);
		setErrorCode(ErrorConst.FIND_DATA_EXCEPTION);
	}

	/**
	 * 构造函数
	 * @param msg String
	 * @param sql String
	 * @param cause Throwable
	 */
	public FindDataException(String msg, String sql, Throwable cause) {
		// Only the SQL is recorded; no parameter tags are added.
		super(msg,sql,cause);

		setErrorCode(ErrorConst.FIND_DATA_EXCEPTION);
	}
	/**
	 * 构造函数
	 * @param msg String
	 * @param cause Throwable
	 */
	public FindDataException(String msg, Throwable cause) {
		// No SQL or data is recorded, only message and cause.
		super(msg,cause);

		setErrorCode(ErrorConst.FIND_DATA_EXCEPTION);
	}

}
