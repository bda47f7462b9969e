package common.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Contract for a single named cache; every mutator returns the value previously stored under the
 * key, or null.
 */
public interface ICache {
	/**
	 * Put an element to the cache.<br>
	 * 添加缓存元素（一直有效）
	 * 
	 * @param key	Cache Key.
	 * @param value	Cache value.
	 * @param <V>	Value type.
	 * @return	old value obj.
	 */
	public <V> V put(Serializable key,V value);
	
	/**
	 * Put an element to the cache.<br>
	 * 添加缓存元素
	 * 
	 * @param key	Cache Key.
	 * @param value	Cache value.
	 * @param expiringDate Data expired date.	数据过期时间 
	 * @param <V>	Value type.
	 * @return	old value obj.
	 */
	public <V> V put(Serializable key,V value,Date expiringDate);
	
	/**
	 * Put an element to the cache.<br>
	 * 添加缓存元素
	 * 
	 * @param key Cache Key.	key值
	 * @param value Cache value.	value数据
	 * @param TTL_Seconds Data survival time(sec).	数据存活时长，单位秒。
	 * @param <V>	Value type.
	 * @return	old value obj.
	 */
	public <V> V put(Serializable key,V value,int TTL_Seconds);
	
	/**
	 * Get a cached value by key.<br>
	 * 获得一个缓存元素的数据;	
	 * 
	 * @param key	Cache Key.
	 * @param <V>	Value type.
	 * @return	Cached value obj.
	 */
	public <V> V get(Serializable key);
	
	/**
	 * Remove a cached value by key.<br>
	 *	删除一个缓存元素;原始数据会作为老值返回。
	 * 
	 * @param key	Cache Key.
	 * @param <V>	Value type.
	 * @return	Old value.
	 */
	public <V> V remove(Serializable key);
	
	/**
	 * Clear all caching data.<br>
	 * 清空所有缓存。	
	 * 
	 * @return	true:Success,false:Fail.
	 */
	public boolean clear();
	
	/**
	 * Get count of caching data.<br>
	 * 获得当前缓存数据的数量。
	 * 
	 * @return	Cache size.
	 */
	public int size();
	
	/**
	 * Get all keys of cache.<br>
	 * 获得当前缓存的全部Key;
	 * 
	 * @return	key set.
	 */
	public Collection<Serializable> keys();
	
	/**
	 * Get all values of cache.<br>
	 *	获得当前缓存的全部value;
	 * 
	 * @param <V>	Value type.
	 * @return	Value set.
	 */
	public <V> Collection<V> values();
	
	/**
	 * 检测是否有指定缓存的值。
	 * 
	 * @param key	Cache Key.
	 * @return		true:存在,false:不存在.
	 */
	public boolean containsKey(Serializable key);
	
	/**
	 * 销毁缓存数据、清空所有数据，并释放所占资源.
	 */
	public void destroy();
}
