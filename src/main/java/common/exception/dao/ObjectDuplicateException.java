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
        // Message example: "province.code value=110000 is exist!"; String.valueOf lets a null
        // voname print as "null".
        super(new StringBuilder(String.valueOf(voname)).append(".").append(propname).append(" value=").
              append(value).append(" is exist!" ).toString(),
              null,cause);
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
