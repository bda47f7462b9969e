package common.exception.dao;

import common.exception.ErrorConst;

/**
 * 对数据库进询时,由于各种因素出现的错误
 * 例如：在应用方面某参数值非法，而引起的错误
 *
 */

public class DAOUnknownException extends DAOException {


    /**
     * 默认版本
     */
    private static final long serialVersionUID = 1L;

    /**
     * 构造函数
     *
     * @param msg String
     * @param cause Throwable
     */
    public DAOUnknownException(String msg, Throwable cause) {
        // The parent sets code 98 first; it is replaced with DAO_UNKNOWN_EXCEPTION (97).
        super(msg, cause);
        setErrorCode(ErrorConst.DAO_UNKNOWN_EXCEPTION);
    }

    /**
     * 构造函数
     *
     * @param msg String
     * @param sql String
     * @param cause Throwable
     */
    public DAOUnknownException(String msg, String sql, Throwable cause) {
        super(msg, sql, cause);
        setErrorCode(ErrorConst.DAO_UNKNOWN_EXCEPTION);
    }

}
