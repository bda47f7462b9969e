package common.cache.ehcache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Status;

/**
 * Ehcache utility.
 * The create methods always build a new EhcacheManager,
 * the createSingleInstance methods keep only one EhcacheManager per configuration URL
 * and return the same instance for the same URL.
 *
 */
public class EhcacheUtil {

	/**
	 * The pool is keyed by configuration URL. Managers are never removed; a destroyed one is
	 * replaced by a new one on the next request.
	 */
	private static Map<URL,EhcacheManager> pool = new HashMap<URL, EhcacheManager>();
	/**
	 * Create a new CacheManager,ehcache.xml at class path default.
	 * @param configurationFilePath
	 * @return EhcacheManager
	 */
	public static EhcacheManager create(String configurationFilePath){
		CacheManager instance = new CacheManager(configurationFilePath);
		return new EhcacheManager(instance);
	}
	/**
	 * Create a new CacheManager,use the configurationURL file,
	 * the file named ehcache.xml at class path default.
	 * @param configurationURL
	 * @return EhcacheManager
	 */
	public static EhcacheManager create(URL configurationURL){
		CacheManager instance = new CacheManager(configurationURL);
		return new EhcacheManager(instance);
	}
	/**
	 * Create a single EhcacheManager,return the instance for the same configurationFilePath.
	 * The path must be a valid URL.
	 * @param configurationFilePath
	 * @return EhcacheManager
	 */
	public static EhcacheManager createSingleInstance(String configurationFilePath){
		// A plain file path without a scheme fails URL parsing and ends in the RuntimeException
		// below; a failure to load a valid URL is thrown as it is.
		try{
			URL url = new URL(configurationFilePath);
			return createSingleInstance(url);
		}catch(MalformedURLException ex){
			ex.printStackTrace();
		}
		throw new RuntimeException(configurationFilePath+" is illegal url!");
	}
	
	/**
	 * Create a single EhcacheManager,return the instance for the same configurationURL.
	 * @param configurationURL
	 * @return EhcacheManager
	 */
	public static synchronized EhcacheManager createSingleInstance(URL configurationURL){

		EhcacheManager em =pool.get(configurationURL);
		if(em==null || em._cacheManager.getStatus()!=Status.STATUS_ALIVE){
			CacheManager instance = new CacheManager(configurationURL);
			em =  new EhcacheManager(instance);
			pool.put(configurationURL, em);
		}
		return em;
	}
}
