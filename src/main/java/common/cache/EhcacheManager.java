package common.cache;


import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 缓存管理类。采用单利模式。
 *
 */
public class EhcacheManager
{
	
	/**
	 * Uses the shared singleton CacheManager, so every instance of this class sees the same
	 * caches.
	 */
	private static final CacheManager instance = CacheManager.getInstance();
	private static final Logger LOG = LoggerFactory.getLogger(EhcacheManager.class);

	/**
	 * 从缓存加载value。
	 * 注意：就算得到null结果，也不能说明与key对应的value值不存在，因为value值可能本身就是null值。
	 * @param cacheName cache name
	 * @param key key 
	 * @return value
	 */
	@SuppressWarnings("unchecked")
	public <V> V get(String cacheName,String key)
	{
		Object value = null;
		try{
			Cache cache = instance.getCache(cacheName);
			if (cache != null)
			{
				Element el = cache.get(key);
				if (el != null)
				{
					value = el.getObjectValue();
				}
			}
		}catch(Exception ex)
		{
			// This message says put although this is the read path.
			LOG.error("put to cache error:",ex);
		}
		return (V)value;
	}
	/**
	 * 将【KEY-VALUE】放入缓存。不支持null值作为key。
	 * 
	 * @param cacheName
	 *            cache name
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return 如果原来存在key，则返回原有的value值。
	 */
	@SuppressWarnings("unchecked")
	public <V> V put(String cacheName,String key,V value)
	{
		Object oldValue = null;
		try
		{	
			Cache cache = instance.getCache(cacheName);
			// A missing cache is created on first put with 100 entries in memory and a
			// time-to-live and time-to-idle of 120 seconds; a get on a missing cache does not
			// create it. Of two threads creating it, both put into the one the manager keeps.
			if (cache == null)
			{
				//利用默认的规则创建一个cache
				cache = (Cache) instance.addCacheIfAbsent(new Cache(cacheName, 100, false, false, 120, 120));
				cache.put(new Element(key, value)) ;
			} else
			{
				Element el = cache.get(key);
				if (el != null)
				{
					oldValue = el.getObjectValue();
				}
				cache.put(new Element(key, value)) ;
				
			}
			
		}catch(Exception ex)
		{
			LOG.error("get from cache error:",ex);
		}
		return (V) oldValue;
	}
}
