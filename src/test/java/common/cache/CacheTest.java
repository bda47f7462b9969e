package common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import common.cache.ehcache.EhcacheProxy;
import common.cache.ehcache.EhcacheUtil;

import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;

public class CacheTest {

	private static final URL CONFIG = CacheTest.class.getResource("/ehcache-util.xml");

	@Test
	public void singletonManagerCreatesItsCacheOnFirstPut() {
		EhcacheManager manager = new EhcacheManager();
		assertNull(manager.get("sessions", "a"));
		assertNull(manager.put("sessions", "a", "first"));
		assertEquals("first", manager.put("sessions", "a", "second"));
		assertEquals("second", manager.<String> get("sessions", "a"));
		// values need not be serializable
		Object first = new Object();
		Object second = new Object();
		manager.put("objects", "o", first);
		assertSame(first, manager.put("objects", "o", second));
		assertSame(second, manager.get("objects", "o"));
	}

	@Test
	public void managersOfAConfigurationServeItsCaches() {
		common.cache.ehcache.EhcacheManager own = EhcacheUtil.create(CacheTest.class.getResource("/ehcache-own.xml"));
		assertNull(own.get("orders"));
		assertTrue(own.get("orders", true) != null);
		assertEquals(new HashSet<String>(Arrays.asList("users", "orders")), new HashSet<String>(own.getAllCacheNames()));
		own.destroy();

		common.cache.ehcache.EhcacheManager single = EhcacheUtil.createSingleInstance(CONFIG);
		assertSame(single, EhcacheUtil.createSingleInstance(CONFIG.toString()));
		assertNull(single.put("users", "u1", "Ann"));
		assertEquals("Ann", single.<String> get("users", "u1"));
		assertEquals("Ann", single.<String> evict("users", "u1"));
		assertNull(single.get("users", "u1"));
		single.put("created", "k", "v");
		single.removeAll();
		assertTrue(single.getAllCacheNames().isEmpty());
	}

	@Test
	public void proxyKeepsEntriesForTheirTime() throws Exception {
		EhcacheProxy cache = EhcacheUtil.createSingleInstance(CONFIG).get("proxy", true);
		assertNull(cache.put("forever", "f"));
		assertEquals("f", cache.put("forever", "g"));
		cache.put("ttl", "t", 1);
		cache.put("until", "u", new Date(System.currentTimeMillis() + 60000));
		// a date already past leaves nothing
		cache.put("past", "p", new Date(System.currentTimeMillis() - 1000));
		assertFalse(cache.containsKey("past"));
		assertEquals(3, cache.size());
		assertTrue(cache.containsKey("until"));
		assertEquals(new HashSet<Object>(Arrays.asList("g", "t", "u")), new HashSet<Object>(cache.values()));

		Thread.sleep(1500);
		assertNull(cache.get("ttl"));
		assertEquals("g", cache.get("forever"));
		assertEquals("u", cache.remove("until"));
		assertFalse(cache.containsKey("until"));
		assertTrue(cache.clear());
		assertEquals(0, cache.size());
		cache.destroy();

		try {
			new EhcacheProxy(null).put("k", "v");
			fail("a missing cache takes no writes");
		} catch (NullPointerException expected) {
		}
	}
}
