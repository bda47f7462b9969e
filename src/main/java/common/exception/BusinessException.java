package common.exception;

/**
 * <p/>
 * 此异常主要用于处理业务流程中本应抛出但无需记入日志的异常。
 * 这类异常的特征是:
 * 1 参数错误，如:客户请求的金额超过其余额，这种错误由参数检查引起，不应该记入日志，而应该返回统一的状态代码
 * 2 流程错误，如:权限检查错误，这种错误由可预期的业务流程引起，不应该记入日志，而应该返回统一的状态代码
 */
public abstract class BusinessException extends SystemException implements ErrorCodeException {
    /**
     * 错误代码,可以是request的错误代码
     */
    protected int errorcode;

    /**
     * 构造函数，可提供错误代码
     *
     * @param msg       String   错误内容
     * @param data      String   错误相关数据
     * @param type      int   错误类型
     * @param level     int   错误级别
     * @param src       Throwable   原始异常
     * @param errorcode int   错误代码
     */
    public BusinessException(String msg, String data, int type, int level, Throwable src, int errorcode) {

        // The error code is set after the base fields, so every constructor path ends with a code
        // assigned.
        super(msg, data, type, level, src);
        this.errorcode = errorcode;
    }

    /**
     * 构造函数
     *
     * @param msg       String   错误内容
     * @param data      String   错误相关数据
     * @param type      int   错误类型
     * @param src       Throwable   原始异常
     * @param errorcode short  错误代码
     */
    public BusinessException(String msg, String data, int type, Throwable src, short errorcode) {
        // The short code widens to int; an unset level becomes ErrorConst.DEFAULT_LEVEL, which is
        // 1.
        this(msg, data, type, ErrorConst.DEFAULT_LEVEL, src, errorcode);
    }

    /**
     * 构造函数
     *
     * @param msg       String   错误内容
     * @param data      String   错误相关数据
     * @param src       Throwable   原始异常
     * @param errorcode short  错误代码
     */
    public BusinessException(String msg, String data, Throwable src, short errorcode) {
        this(msg, data, ErrorConst.DEFAULT_TYPE, ErrorConst.DEFAULT_LEVEL, src, errorcode);
    }

    /**
     * 构造函数
     *
     * @param msg String   错误内容
     * @param data  String   错误相关数据
     * @param src   Throwable  原始异常
     */
    public BusinessException(String msg, String data, Throwable src) {
        // Without an explicit code, ErrorConst.DEFAULT_ERROR (1) is used, the same value as
        // SYS_ERROR.
        this(msg, data, ErrorConst.DEFAULT_TYPE, ErrorConst.DEFAULT_LEVEL, src, ErrorConst.DEFAULT_ERROR);
    }

    /**
     * 构造函数
     *
     * @param msg String
     * @param data  String
     */
    public BusinessException(String msg, String data) {
        this(msg, data, ErrorConst.DEFAULT_TYPE, ErrorConst.DEFAULT_LEVEL, null, ErrorConst.DEFAULT_ERROR);
    }

    /**
     * 构造函数
     *
     * @param msg String   错误内容
     */
    public BusinessException(String msg) {
        this(msg, null, ErrorConst.DEFAULT_TYPE, ErrorConst.DEFAULT_LEVEL, null,  ErrorConst.DEFAULT_ERROR);
    }

    /**
     * 获得错误代码
     *
     * @return int 错误代码
     */
    public int getErrorCode() {
        return this.errorcode;
    }

    /**
     * 设置错误代码
     *
     * @param errorcode int
     */
    public void setErrorCode(int errorcode) {
        // Subclasses call this after super to replace the default code with their own.
        this.errorcode = errorcode;
    }

}
