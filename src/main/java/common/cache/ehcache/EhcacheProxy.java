/*
 * Wraps one Ehcache Cache behind ICache, storing values in Element objects keyed by Serializable.
 * A null cache is replaced by a shared placeholder: reads on it answer empty, but every put
 * throws. Each put and remove first reads the current value so it can return the old one. A timed
 * put uses its seconds value as both time-to-live and time-to-idle.
 */
package common.cache.ehcache;

import common.cache.ICache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

/**
 * Ehcache proxy for the lib net.sf.ehcache.cache.
 *
 */
public class EhcacheProxy implements ICache {
	/**
	 * Shared by all proxies built with null; both put methods recognise it by identity.
	 */
	private static final	Cache NULL_CACHE =new Cache("null_cache",5,false,true,3600,3600);
	private Cache	 _cache;
	
	public EhcacheProxy(Cache ehCache){
		_cache=ehCache;
		if(_cache==null) _cache = NULL_CACHE;
	}
	
	public boolean clear() {
		_cache.removeAll();
		return true;
	}

	public boolean containsKey(Serializable key) {
		return _cache.isKeyInCache(key);
	}

	public void destroy() {
		clear();
		// After removing every element, this also disables the underlying cache.
		_cache.setDisabled(true);
	}

	@SuppressWarnings("unchecked")
	public <V> V get(Serializable key) {
		Element e = _cache.get(key);
		if(e!=null)
			return (V) e.getObjectValue();
		return null;
	}

	public Collection<Serializable> keys() {
		return _cache.getKeys();
	}

	public <V> V put(Serializable key, V value) {
		if(_cache==NULL_CACHE){
			throw new NullPointerException("The cache is null,you must first create a Ehcache!");
		}
		V old = get(key); 
		Element element =new Element(key,value);
		_cache.put(element);
		return old;
	}

	public <V> V put(Serializable key, V value, Date expiringDate) {
		// A part of a second counts as a whole one; a date already past leaves no element.
		long ttlMills = expiringDate.getTime()-System.currentTimeMillis();
		if(ttlMills<=0){
			return remove(key);
		}
		int TTL_Seconds = (int)((ttlMills+999)/1000);
		return put(key, value,TTL_Seconds);
	}

	public <V> V put(Serializable key, V value, int TTL_Seconds) {
		if(_cache==NULL_CACHE){
			throw new NullPointerException("The cache is null,you must first create a Ehcache!");
		}
		V old = get(key);
		// A TTL below 1, such as 0, makes the element eternal. A TTL of 30 makes it expire 30
		// seconds after creation, or after 30 seconds without access, whichever comes first.
		boolean eternal = (TTL_Seconds<1);
		Element element = new Element(key, value, eternal, TTL_Seconds, TTL_Seconds);
		_cache.put(element);
		return old;
	}

	public <V> V remove(Serializable key) {
		V old = get(key);
		_cache.remove(key);
		return old;
	}

	public int size() {
		return _cache.getSize();
	}

	@SuppressWarnings("unchecked")
	public <V> Collection<V> values() {
		List<V> values= new LinkedList<V>();
		V value = null;
		for(Serializable key:keys()){
			// Keys whose element expired or was evicted after getKeys return null and are left
			// out, so the result can be shorter than keys().
			value = get(key);
			if(value!=null)
				values.add(value);
		}
		return values;
	}
	public Cache getCache() {
		return _cache;
	}

}
