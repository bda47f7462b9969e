package common.exception.dao;

import common.exception.BusinessException;
import common.exception.ErrorConst;

/**
 * 对数据库进询时,由于各种因素出现的错误
 */

public class DAOException extends BusinessException {

	/**
	 * 默认版本
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * sql
	 */
	protected String sql;

	/**
	 * dao参数
	 */
	protected Object[] parameters;

	/**
	 * 数据库连接服务类型
	 */
	protected String dbType;

	/**
	 * 构造函数，带有导致该错误的sql和数据，以及原始异常
	 * @param msg String
	 * @param psql String
	 * @param parameters Object[]
	 * @param cause Throwable
	 */
	public DAOException(String msg, String psql, Object[] parameters, Throwable cause) {
		// Data is built here rather than passed up, so it overwrites the null given to the parent
		// constructor.
		super(msg,null,cause);
		StringBuffer data = new StringBuffer(256);
		// Example: sql "select 1" with params {5,null} gives "<SQL>select
		// 1</SQL><param>5</param><param>null</param>"; a null SQL prints as "null".
		data.append("<SQL>").append(psql).append("</SQL>");
		// A null parameter array adds no param tags; the array is stored as given, not copied.
		if(parameters != null) {
			for(int i = 0; i < parameters.length; i++) {
				data.append("<param>").append(parameters[i]).append("</param>");
			}
		}

		this.data = data.toString();
		this.sql = psql;
		this.parameters = parameters;
		// Subclasses call setErrorCode afterwards to replace DAO_EXCEPTION (98) with their own
		// code.
		setErrorCode(ErrorConst.DAO_EXCEPTION);
	}


	/**
	 * 构造函数
	 * @param msg String
	 * @param cause Throwable
	 */
	public DAOException(String msg, Throwable cause) {
		super(msg,null,cause);
		setErrorCode(ErrorConst.DAO_EXCEPTION);

	}

	/**
	 * 构造函数
	 * @param msg String
	 * @param sql String
	 * @param cause Throwable
	 */
	public DAOException(String msg, String sql, Throwable cause) {
		// Passes null parameters, so data holds only the SQL tag.
		this(msg, sql, null, cause);
		setErrorCode(ErrorConst.DAO_EXCEPTION);

	}

	/**
	 * 构造函数
	 * @param msg String
	 */
	public DAOException(String msg) {
		// No SQL, data or cause is recorded; only the code 98 is set.
		super(msg,null,null);
		setErrorCode(ErrorConst.DAO_EXCEPTION);
	}

	/**
	 * 获得sql
	 * @return String
	 */
	public String getSql() {
		return this.sql;
	}

	/**
	 * 设置sql
	 * @param sql String
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}

	/**
	 * 获得dao参数
	 * @return Object[]
	 */
	public Object[] getParameters() {
		return this.parameters;
	}

	/**
	 * 设置dao参数
	 * @param parameters Object[]
	 */
	public void setParameters(Object[] parameters) {
		this.parameters = parameters;
	}

}
