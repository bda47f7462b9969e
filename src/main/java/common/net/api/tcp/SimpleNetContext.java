/*
 * Eager process-wide singleton NetContext backed by one ConcurrentHashMap, so connection managers
 * and other registered objects share a single key space usable from several threads.
 */
package common.net.api.tcp;

import common.net.api.ConnectionManager;
import common.net.api.NetContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 简单实现,单例
 */
public class SimpleNetContext implements NetContext {
    private static final SimpleNetContext instance = new SimpleNetContext();
    private Map<Object, Object> pool = new ConcurrentHashMap<Object, Object>();
    
    private SimpleNetContext() {
        
    }
    
    public static SimpleNetContext getInstance() {
        return instance;
    }
    
    public ConnectionManager getConnectionManager(String id) {
        // Unknown ids give null; an id registered with something other than a ConnectionManager
        // throws ClassCastException.
        return (ConnectionManager) pool.get(id);
    }
    
    public void register(Object key, Object pool) {
        // A repeated key replaces the earlier object; null keys or values throw
        // NullPointerException, as ConcurrentHashMap rejects them.
        this.pool.put(key, pool);
    }
    
    public Object get(Object key) {
        return pool.get(key);
    }
    
}
