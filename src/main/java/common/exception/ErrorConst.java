package common.exception;

/**
 * <p/>
 * ErrorConst
 * <br> 定义了大部分的错误定义，但是不包括业务流程中的内容。
 *
 **/
public interface ErrorConst {
    /**
     * 默认日志记录级别：1
     */
    public final static int DEFAULT_LEVEL = 1;

    /**
     * 默认的类别值,也用于未预料到的错误
     */
    public final static int DEFAULT_TYPE = 1;

    /**
     * 记录log过程中的错误
     */
    public final static int DEFAULT_ERROR = 1;

    /**
     * 不合法的请求
     */
    public final static int ILLEGAL_REQUEST = 100;

    /**
     * 不可信服务请求
     */
    public final static int ILLEGAL_CHANNEL = 101;

    /**
     * 服务处理超时
     */
    public final static int HANDLE_TIMEOUT = 150;

    /**
     * 写入response时发生io错误
     */
    public final static int RESPONSE_IOERROR = 151;

    /**
     * 系统错误
     */
    public final static int SYS_ERROR = DEFAULT_ERROR;

    /**
     * 数据库错误
     */
    public final static int DB_ERROR = 99;

    /**
     * dao过程中的错误
     */
    public final static int DAO_EXCEPTION = 98;

    /**
     * dao过程中的错误
     */
    public final static int DAO_UNKNOWN_EXCEPTION = 97;
    /**
     * 记录修改时,主健冲突
     */
    public final static int CONSTRAINT_VIOLATION_EXCEPTION = 96;
    /**
     * 找不到需要的纪录
     */
    public final static int DATA_NOT_FOUND_EXCEPTION = 95;

    /**
     * 查询过程中发生错误
     */
    public final static int FIND_DATA_EXCEPTION = 94;

    /**
     * 获得连接发生错误
     */
    public final static int FIND_CONNECTION_EXCEPTION = 93;

    /**
     * 无效的参数值
     */
    public final static int PROPERTY_VALUE_EXCEPTION = 92;

    /**
     * 对象检查时，插入出现重复
     * 例如某一属性值已经在数据库中存在
     */
    public final static int DUPLICATE_EXCEPTION = 91;

    /**
     * 平台送入的参数值不合法
     */
    public final static int REQUEST_ARGUMENT_ILLEGAL = ILLEGAL_REQUEST;
}
