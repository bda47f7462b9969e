package common.cache;

import java.io.Serializable;
import java.util.List;

/**
 * 定义一个缓存管理器，管理器只不过是为使用更方便而生。<br/>
 * 缓存对象必须实现ICache接口。缓存起管理作用。有新增、查找等功能。
 *
 * @param <C> 指定一个缓存对象类型。
 */
public interface ICacheManager<C extends ICache> {

	/**
	 * Get a cache by name.<br>
	 * 获得一个名字为name的缓存。
	 *
	 * @param cacheName	Cache name.
	 * @return			Cache object.
	 */
	public C get(String cacheName);
	
	/**
	 * Get a cache by name.<br>
	 * 获得一个名字为name的缓存。<br>
	 * 如果create是true，则缓存不存在时创建，否则，返回null。
	 *
	 * @param cacheName	Cache name.
	 * @param create	true:then create non-exists cache.
	 * @return			Cache object.
	 */
	public C get(String cacheName, boolean create);
	
	/**
	 * 从缓存名指定的缓存中获得key对应的cache对象。<br>
	 * 
	 * @param cacheName	Cache name.
	 * @param key	Value key.
	 * @param <V>	Value type.
	 * @return		Cached value.
	 */
	public <V> V get(String cacheName, Serializable key);
	
	/**
	 * 向缓存名指定的缓存中放value key对应的cache对象。<br>
	 * 
	 * @param cacheName	Cache name.
	 * @param key	Cache value key.
	 * @param value	Cache value object.
	 * @param <V>	Value type.
	 * @return		Old value.
	 */
	public <V> V put(String cacheName, Serializable key, V value);
	
	/**
	 * Remove a cached value from cache which named cacheName is exits.<br>
	 * 从一个缓存(cacheName对应的缓存如果不存在，则不进行移除)中移除一个缓存数据
	 * 
	 * @param cacheName	Cache name.
	 * @param key	Cache value key.
	 * @param <V>	Value type.
	 * @return		Removed value.
	 */
	public <V> V evict(String cacheName, Serializable key);
	
	/**
	 * Remove all caches.
	 */
	public void removeAll();
	
	/**
	 * Get all cache names.	<br>
	 * 获得当前所有缓存的名字。
	 * 
	 * @return	Cache names.
	 */
	public List<String> getAllCacheNames();
	
	/**
	 * 销毁缓存数据、清空所有数据，并释放所占资源.
	 */
	public void destroy();
	
}
