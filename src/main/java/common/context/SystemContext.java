package common.context;

/**
 * Settings of the running system, read from the JVM system properties.
 */
public class SystemContext {

	private static final SystemContext instance = new SystemContext();

	private SystemContext() {
	}

	public static SystemContext getInstance() {
		return instance;
	}

	/**
	 * The system property of that name, or null.
	 */
	public String getValue(String key) {
		return System.getProperty(key);
	}
}
