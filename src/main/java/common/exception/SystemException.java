package common.exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统异常的基础类
 * <p/>
 *
 */

public abstract class SystemException extends Exception {

    /**
     * 默认版本号
     */
    protected static final long serialVersionUID = 1L;

    /**
     * 类型
     */
    protected int type;

    /**
     * 等级
     */
    protected int level;


    /**
     * 涉及的数据
     */
    protected String data;

    /**
     * Creation time in milliseconds; it also serves as the ID returned by getID, so two exceptions
     * made in the same millisecond share an ID.
     */
    protected long createtime;

    /**
     * 构造函数
     *
     * @param msg   String   错误内容
     * @param data  String   错误相关数据
     * @param type  int   错误类型
     * @param level int   错误级别
     * @param src   Throwable   原始异常
     */
    public SystemException(String msg, String data, int type, int level,
                           Throwable src) {
        super(msg, src);
        this.data = data;
        this.type = type;
        this.level = level;
        // The timestamp is taken at construction, not when the exception is thrown or logged.
        this.createtime = System.currentTimeMillis();
    }

    /**
     * 构造函数，为该异常提供默认的级别
     *
     * @param msg  String   错误内容
     * @param data String   错误相关数据
     * @param type int   错误类型
     * @param src  Throwable   原始异常
     */
    public SystemException(String msg, String data, int type, Throwable src) {
        this(msg, data, type, ErrorConst.DEFAULT_LEVEL, src);
    }

    /**
     * 构造函数，为该异常提供默认的类型和级别
     *
     * @param msg  String   错误内容
     * @param data String   错误相关数据
     * @param src  Throwable   原始异常
     */
    public SystemException(String msg, String data, Throwable src) {
        this(msg, data, ErrorConst.DEFAULT_TYPE, ErrorConst.DEFAULT_LEVEL, src);
    }

    /**
     * 构造函数，为该异常提供默认的原始异常、类型和级别
     *
     * @param msg  String   错误内容
     * @param data String   错误相关数据
     */
    public SystemException(String msg, String data) {
        this(msg, data, ErrorConst.DEFAULT_TYPE, ErrorConst.DEFAULT_LEVEL, null);
    }

    /**
     * 构造函数，为该异常提供默认的相关数据、原始异常、类型和级别
     *
     * @param msg String   错误内容
     */
    public SystemException(String msg) {
        // Every shorter constructor funnels here with type 1, level 1, no data and no cause.
        this(msg, null, ErrorConst.DEFAULT_TYPE, ErrorConst.DEFAULT_LEVEL,
                null);
    }

    /**
     * 获得异常的类型
     *
     * @return int 异常类型
     */
    public int getExceptionType() {
        return type;
    }

    /**
     * 设置异常的类型
     *
     * @param type int 异常类型
     */
    public void setExceptionType(int type) {
        this.type = type;
    }

    /**
     * 获得异常的严重级别
     *
     * @return int 异常严重级别
     */
    public int getExceptionLevel() {
        return level;
    }

    /**
     * 设置异常的严重级别
     *
     * @param level int 异常严重级别
     */
    public void setExceptionLevel(int level) {
        this.level = level;
    }

    /**
     * 获得异常出现的时间
     *
     * @return Date 抛出异常的时间
     */
    public Date getExceptionTime() {
        return new Date(createtime);
    }

    /**
     * 获得与异常关联的数据内容
     *
     * @return String 相关数据
     */
    public String getData() {
        return data;
    }

    /**
     * 获得异常抛出点描述
     *
     * @return String 抛出点描述
     */
    public String getSource() {
        // Describes only the top stack frame, e.g. "a.B.run in B.java at line 42"; with an empty
        // stack the fixed text "unkown source" is returned.
        StackTraceElement[] stack = this.getStackTrace();
        if (stack.length > 0) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(stack[0].getClassName()).append(".").append(
                    stack[0].getMethodName()).append(" in ").append(
                    stack[0].getFileName()).append(" at line ").append(
                    stack[0].getLineNumber());
            return buffer.toString();
        }
        return "unkown source";
    }

    /**
     * 重载printStackTrace(PrintWriter s)输出异常详细情况
     *
     * @param s PrintWriter
     */
    @Override
    public void printStackTrace(PrintWriter s) {
        // Puts the formatted summary line before the standard trace, which is itself prefixed with
        // "[stack]".
        s.println(this.format());
        s.print("[stack]");
        super.printStackTrace(s);
    }

    /**
     * 重载printStackTrace(PrintStream s)输出异常详细情况
     *
     * @param s PrintStream
     */
    @Override
    public void printStackTrace(PrintStream s) {
        s.println(this.format());
        s.print("[stack]");
        super.printStackTrace(s);
    }

    /**
     * 获得异常的堆栈跟踪信息
     *
     * @return String
     */

    public String getStackTraceString() {
        // Captures the same output printStackTrace writes, including the summary line; the buffer
        // starts at 4096 bytes and grows as needed.
        ByteArrayOutputStream bs = new ByteArrayOutputStream(4096);
        PrintStream ps = new PrintStream(bs);
        printStackTrace(ps);
        String stackTrace = bs.toString();
        return stackTrace;
    }

    /**
     * Not unique: it is just the creation time in milliseconds.
     */
    public long getID() {
        return createtime;
    }

    private String format() {
        StackTraceElement[] stack = this.getStackTrace();
        // A new formatter per call, since SimpleDateFormat is not thread-safe; e.g. "20240101
        // 093000" style without separators.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HHmmss");
        StringBuffer buffer = new StringBuffer();
        buffer.append("[type]").append(type).append("[level]").append(level).append("[time]").append(df.format(new Date(createtime))).append("[source]");
        // When there are no stack frames the source section stays empty rather than failing.
        if (stack.length > 0) {
            buffer.append(stack[0].getClassName()).append(".").append(
                    stack[0].getMethodName()).append(" in ").append(
                    stack[0].getFileName()).append(" at line ").append(
                    stack[0].getLineNumber());
        }

        // A null data field prints as the text "null".
        buffer.append("[msg]").append(this.getMessage()).append("[data]").append(data);
        return buffer.toString();
    }
}
