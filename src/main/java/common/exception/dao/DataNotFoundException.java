/*
 * DAOException for a missing record; each constructor replaces the parent's DAO_EXCEPTION code
 * with DATA_NOT_FOUND_EXCEPTION.
 */
package common.exception.dao;

import common.exception.ErrorConst;

/**
 * 数据库中找不到指定的数据时所产生的异常。
 * <br>调用findByPrimaryKey时，如果找不到相关的记录抛出该异常
 */

public class DataNotFoundException extends DAOException {

	/**
	 * 默认版本
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 构造函数，带有原始异常
	 * @param msg String
	 * @param cause Throwable
	 */
	public DataNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
		// This must run after super, because the parent constructor sets DAO_EXCEPTION.
		setErrorCode(ErrorConst.DATA_NOT_FOUND_EXCEPTION);
	}

    public DataNotFoundException(String voname, String pkname, String pkvalue) {
		// Example: ("User", "id", "7") gives "[User]id=7 not found!" with no cause.
		super("[" + voname + "]" + pkname + "=" + pkvalue + " not found!", null);
		setErrorCode(ErrorConst.DATA_NOT_FOUND_EXCEPTION);
    }
}
