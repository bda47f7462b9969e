package common.net.api;

/**
 * tcp连接管理上下文，用来记录连接池
 *
 */
public interface NetContext{
    /**
     * 根据id来取得连接管理器
     * @param id source-id
     */
    public abstract ConnectionManager getConnectionManager(String id);
    
    /**
     * 注册对象
     */
    public abstract void register(Object key, Object pool);
    
    /**
     * 根据key取得注册的对象
     */
    public abstract Object get(Object key);
}
