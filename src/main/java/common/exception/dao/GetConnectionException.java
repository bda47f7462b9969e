/*
 * DAOException for a failure to get a connection; it keeps the data source name and reports
 * FIND_CONNECTION_EXCEPTION.
 */
package common.exception.dao;

import common.exception.ErrorConst;

/**
 * 应用时获取数据库连接发生错误
 */

public class GetConnectionException extends DAOException {

    /**
     * 默认版本
     */
    private static final long serialVersionUID = 1L;

    /**
     * 数据库资源的名称
     */
    private String dataSourceName;

    /**
     * 构造函数，带有数据库资源的名称以及原始异常
     *
     * @param dataSourceName String
     * @param t Throwable
     */
    public GetConnectionException(String dataSourceName, Throwable t) {
        // The message is always the fixed text "GetConnectionException", so the data source name
        // is kept only in the field.
        super("GetConnectionException", t);
        this.dataSourceName = dataSourceName;
        setErrorCode(ErrorConst.FIND_CONNECTION_EXCEPTION);
    }

    /**
     * 假如子类需要更多的描述信息则需过载该方法
     *
     * @return String
     */
    protected String getSpecialDescription() {
        StringBuffer sb = new StringBuffer(80);
        // Example: the name "main" gives "\t<DataSourceName>main</DataSourceName>", and a null
        // name prints as "null".
        sb.append("\t<DataSourceName>").append(dataSourceName).append(
                "</DataSourceName>");
        return sb.toString();
    }

    /**
     * 获得数据库资源的名称
     *
     * @return String
     */
    public String getDataSourceName() {
        return dataSourceName;
    }

    /**
     * 设置数据库资源的名称
     *
     * @param dataSourceName String
     */
    public void setDataSourceName(String dataSourceName) {
        // Both getSpecialDescription and getMessageKeys read this field on each call, so both
        // reflect the new name.
        this.dataSourceName = dataSourceName;
    }

    /**
     * 重新定义
     *
     * @return String[]
     */
    public String[] getMessageKeys() {
        // Returns a new one-element array on each call.
        return new String[]{dataSourceName};
    }

}
