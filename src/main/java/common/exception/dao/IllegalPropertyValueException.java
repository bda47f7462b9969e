/*
 * DAOException for an invalid field value; its constructor sets PROPERTY_VALUE_EXCEPTION after the
 * parent sets DAO_EXCEPTION.
 */
package common.exception.dao;

import common.exception.ErrorConst;

/**
 * 数据库中该字段的值无效
 *
 */

public class IllegalPropertyValueException extends DAOException {
    /**
     * 默认版本
     */
    private static final long serialVersionUID = 1L;
    public IllegalPropertyValueException(String msg,Throwable cause)
    {
        super(msg,cause);
        setErrorCode(ErrorConst.PROPERTY_VALUE_EXCEPTION);
    }
}
