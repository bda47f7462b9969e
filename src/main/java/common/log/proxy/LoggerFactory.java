/*
 * Holds one process-wide logging backend in a static field and routes every logger request to it.
 * The system property keyed by this class's full name selects the backend class, with Log4jFactory
 * as the default. The first configLog or getLogger call creates and configures it, and closeAllLog
 * or releaseAllLog drops it so the next call builds a new one.
 */
package common.log.proxy;

public abstract class LoggerFactory {

	private static LoggerFactory factory;

	public static synchronized JLogger getLogger(Class className) {
		if (factory == null) {
			configLog();
		}

		return factory.doGetLogger(className);
	}

	public static void configLog(String file, String refresh) {
		configLog(file, refresh, null);
	}

	public static synchronized void configLog(String file, String refresh, String logRootPath) {
		// Repeated configuration is ignored until the factory is released.
		if (factory != null) {
			System.err.println("The LoggerFactory has config before!");
			return;
		}

		try {
    		String implClassName = System.getProperty(LoggerFactory.class.getName());
    		if (implClassName != null && !"".equals(implClassName)) {
    			factory = (LoggerFactory)Class.forName(implClassName).newInstance();
    		} else {
    			factory = new Log4jFactory();
    		}
		} catch (ClassNotFoundException ex) {
			System.err.println("Not found " + System.getProperty(LoggerFactory.class.getName()) + " class:" + ex.getMessage());
		} catch (Exception ex) {
			System.err.println("LoggerFactory config occur error: " + ex.getMessage());
		}
		// a backend that cannot be created leaves the default one
		if (factory == null) {
			factory = new Log4jFactory();
		}

		// A null result leaves no backend, so the next getLogger call configures again with no
		// file.
		factory = factory.doConfigure(file, refresh, logRootPath);
	}

	public static void configLog(String file) {
		configLog(file, null, null);
	}

	public static void configLog() {
		configLog(null, null, null);
	}

	public static synchronized void closeAllLog(JLogger log) {
		if (factory != null) {
			factory.doCloseAllLog(log);
		}
		factory = null;
	}

	public static synchronized void releaseAllLog() {
		if (factory != null) {
			factory.doReleaseAllLog();
		}
		factory = null;
	}

	protected abstract JLogger doGetLogger(Class className);

	protected abstract LoggerFactory doConfigure(String file, String refresh, String logRootPath);

	protected abstract void doCloseAllLog(JLogger log);

	protected abstract void doReleaseAllLog();
}
