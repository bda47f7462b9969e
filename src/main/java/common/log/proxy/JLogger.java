package common.log.proxy;

/**
 * The logger that LoggerFactory hands out, whatever backend writes it.
 */
public interface JLogger {

	public void debug(Object msg);

	public void debug(Throwable t);

	public void debug(Object msg, Throwable t);

	public void error(Object msg);

	public void error(Object msg, Throwable t);

	/**
	 * Logs an error code of the error message table.
	 */
	public void error(int errCode);

	public void error(int errCode, String value);

	public void error(int errCode, Throwable t);

	public void error(int errCode, String value, Throwable t);

	public void fatal(Object msg);

	public void fatal(Object msg, Throwable t);

	public void info(Object msg);

	public void info(Object msg, Throwable t);

	public boolean isDebugEnabled();

	public void warn(Object msg);

	public void warn(Object msg, Throwable t);
}
