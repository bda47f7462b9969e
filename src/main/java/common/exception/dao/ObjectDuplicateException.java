package common.exception.dao;

import common.exception.ErrorConst;

/**
 *
 *  对象重复时产生的异常
 */

public class ObjectDuplicateException extends DAOException {

    private static final long serialVersionUID = 1L;
    /**
     * 构造函数
     * @param msg String
     */
    public ObjectDuplicateException(String msg) {
        super(msg);
        setErrorCode(ErrorConst.DUPLICATE_EXCEPTION);
    }

    /**
     * @param voname province
     * @param propname code
     * @param value 110000
     */
    public ObjectDuplicateException(String voname, String propname, String value, Throwable cause) {
        // Message example: "province.code value=110000 is exist!"; a null voname prints as
        // "null".
        super(voname + "." + propname + " value=" + value + " is exist!", null, cause);
        setErrorCode(ErrorConst.DUPLICATE_EXCEPTION);
    }
   /**
     * @param msg
     * @param cause
     */
    public ObjectDuplicateException(String msg,Throwable cause){
        super(msg, cause);
        setErrorCode(ErrorConst.DUPLICATE_EXCEPTION);
    }
}
