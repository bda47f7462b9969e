/*
 * Adapts an Ehcache CacheManager to ICacheManager and wraps each named cache in an EhcacheProxy.
 * The key-level get and put first create a missing cache from the manager's defaults, then
 * delegate to the proxy. evict uses the non-creating lookup, so for an unknown cache it creates
 * nothing and returns null. destroy empties the manager and then shuts it down.
 */
package common.cache.ehcache;

import common.cache.ICacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

/**
 * Ehcache manager,useing the lib net.sf.ehcache.
 *
 */
public class EhcacheManager implements ICacheManager<EhcacheProxy> {
	
	/**
	 * Package-visible because EhcacheUtil reads it to check whether the manager is still alive.
	 */
	CacheManager _cacheManager;
	public EhcacheManager(CacheManager ehcacheManager){
		_cacheManager = ehcacheManager;
	}
	@Override
	public <V> V evict(String cacheName, Serializable key) {
		EhcacheProxy proxy = get(cacheName);
		if(proxy!=null){
			return proxy.remove(key);
		}
		return null;
	}

	@Override
	public EhcacheProxy get(String cacheName) {
		Cache cache = _cacheManager.getCache(cacheName);
		if(cache==null) return null;
		// Proxies are not kept, so two calls return separate proxy objects over the same Cache.
		return new EhcacheProxy(cache);
	}
	@Override
	public EhcacheProxy get(String cacheName, boolean create) {
		EhcacheProxy proxy = get(cacheName);
		// Creation uses the manager's default cache configuration; a cache another thread has
		// just added is kept.
		if(proxy==null && create){
			_cacheManager.addCacheIfAbsent(cacheName);
			proxy = get(cacheName);
		}
		return proxy;
	}

	@Override
	public <V> V get(String cacheName, Serializable key) {
		// Creation is requested, so the proxy here is never null and the call never throws for a
		// missing cache.
		EhcacheProxy proxy = get(cacheName,true);
		return proxy.get(key);
	}

	@Override
	public <V> V put(String cacheName, Serializable key, V value) {
		EhcacheProxy proxy = get(cacheName,true);
		return proxy.put(key, value);
	}
	@Override
	public void destroy() {
		removeAll();
		_cacheManager.shutdown();
	}
	@Override
	public List<String> getAllCacheNames() {
		String[] names = _cacheManager.getCacheNames();
		// Sized to the name array, which is copied in manager order.
		List<String> list = new ArrayList<String>(names.length);
		for(String name :names){
			list.add(name);
		}
		return list;
	}
	@Override
	public void removeAll() {
		_cacheManager.removalAll();
	}

}
