/*
 * Chooses and caches one pool implementation, and supplies the property keys and close helpers
 * that subclasses and callers share. newInstance reads the system property common.db.DBPool, loads
 * ProxoolDBPoolProgrammatically when that property is absent, and returns the same object on later
 * calls. The base init overloads throw, so a caller must use the overload its implementation
 * overrides before asking open for connections.
 */
package common.db;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Properties;

/**
 * A wrapper to generate database connectivity.
 */
public abstract class DBPool {

	public static final String URI = "db.uri";
	public static final String USER = "db.user";
	public static final String PASSWORD = "db.password";
	public static final String DRIVER = "db.driver";

	public static final String ALIAS = "db.alias";
	public static final String MAX_CONN = "db.conn.max";
	public static final String MIN_CONN = "db.conn.min";
	public static final String FREE_CONN = "db.conn.free";
	public static final String TEST_SQL = "db.test.sql";

	public static final String ACTIVE_TIME = "active.time.mills";
	public static final String IDLE_TIME = "idle.time.mills";
	public static final String WAIT_TIME = "wait.time.mills";
	public static final String WAIT_QUEUE_SIZE = "wait.queue.size";
	public static final String DETECT_TIME = "detect.time.mills";

	private static DBPool instance;

	public static DBPool newInstance() {
		if (instance == null) {
			try {
				String classFullName = System.getProperty("common.db.DBPool",
						"common.db.ProxoolDBPoolProgrammatically");
				// The named class needs a public no-argument constructor. Any failure to load,
				// cast or construct it is printed and rethrown unchecked, which leaves instance
				// null so the next call tries again.
				instance = (DBPool) Class.forName(classFullName).newInstance();
			} catch (Exception e) {
				System.err.println("DBPool.newInstance error:"
						+ e.getMessage());
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public void init(File xml) throws Exception {
		throw new UnsupportedOperationException("Unsupport init with xml file!");
	}
	
	public void init(String propFile) throws Exception {
		throw new UnsupportedOperationException("Unsupport init with xml file!");
	}
	
	public void init(Properties props) throws Exception {
		throw new UnsupportedOperationException(
				"Unsupport init with Properties!");
	}

	public abstract Connection open() throws Exception;

	public abstract void destroyPool(String reason);

	/**
	 * A failure while closing is printed to standard error and not propagated, so this helper can
	 * sit in finally blocks.
	 */
	public static void close(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	public static void close(Statement state) {
		try {
			if (state != null) {
				state.close();
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
}
