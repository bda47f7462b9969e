package common.net.api;

/**
 * 持久连接管理器
 *
 */
public interface KeepAliveConnectionManager extends ConnectionManager{
    /**
     * 回收连接
     */
    public abstract void recycle(Connection conn);
    
    /**
     * 定时KeepAlive
     */
    public abstract void keepAlive();
    
    /**
     * 连接失败后重新连接
     */
    public abstract void reConnect(Connection conn);
}
