/*
 * Registers a Proxool pool under an alias built from the given properties, then hands out its
 * connections through DriverManager. init(Properties) must run first, because open uses the
 * proxool-prefixed alias URL that init stores. destroyPool kills the connections registered under
 * that alias.
 */
package common.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.logicalcobwebs.proxool.ProxoolException;
import org.logicalcobwebs.proxool.ProxoolFacade;

public class ProxoolDBPoolProgrammatically extends DBPool {
	private String alias;
	private String url;

	public Connection open() throws Exception {
		return DriverManager.getConnection(url);
	}

	public void destroyPool(String reason) {
		try {
			ProxoolFacade.killAllConnections(alias, reason, false);
		} catch (ProxoolException e) {
			e.printStackTrace(System.err);
		}
	}

	public void init(Properties props) throws Exception {
		// The alias defaults to bss_db and names the pool both in the connection URL and when its
		// connections are killed.
		this.alias = props.getProperty(DBPool.ALIAS, "bss_db");

		Class.forName("org.logicalcobwebs.proxool.ProxoolDriver");
		Properties info = new Properties();
		// Each of our keys maps to a Proxool setting, and any unset key falls back to the default
		// given here; the time values are in milliseconds.
		info.setProperty("proxool.maximum-connection-count", props.getProperty(MAX_CONN, "20"));
		info.setProperty("proxool.minimum-connection-count", props.getProperty(MIN_CONN, "1"));
		info.setProperty("proxool.prototype-count", props.getProperty(FREE_CONN, "0"));
		info.setProperty("proxool.house-keeping-test-sql", props.getProperty(TEST_SQL, "select 1 from dual"));

		info.setProperty("proxool.house-keeping-sleep-time", props.getProperty(DETECT_TIME, "120000"));
		info.setProperty("proxool.simultaneous-build-throttle", props.getProperty(WAIT_QUEUE_SIZE, "20"));

		info.setProperty("proxool.maximum-connection-lifetime", props.getProperty(IDLE_TIME, "3600000"));
		info.setProperty("proxool.maximum-active-time", props.getProperty(ACTIVE_TIME, "600000"));
		
		// a database without a user or password leaves them out
		if (props.getProperty(USER) != null)
			info.setProperty("user", props.getProperty(USER));
		if (props.getProperty(PASSWORD) != null)
			info.setProperty("password", props.getProperty(PASSWORD));
	
		String driverClass = props.getProperty(DRIVER);
		String driverUrl = props.getProperty(URI);
		// Registration needs the full form, for example proxool.bss_db:driverClass:driverUrl,
		// while open later asks only for proxool.bss_db.
		String url = "proxool." + alias + ":" + driverClass + ":" + driverUrl;
		this.url = "proxool." + alias;

		ProxoolFacade.registerConnectionPool(url, info);
	}
}
