package common.log.proxy;

import org.apache.log4j.Logger;

/**
 * Adapts a log4j logger to JLogger; error codes are logged with their text from the error message
 * table of Log4jFactory.
 */
public class Log4j implements JLogger {

	private Logger logger;

	public Log4j(Class className) {
		this.logger = Logger.getLogger(className);
	}

	public Logger getInternalLog() {
		return logger;
	}

	public void debug(Object msg) {
		logger.debug(msg);
	}

	public void debug(Throwable t) {
		logger.debug(t.getMessage(), t);
	}

	public void debug(Object msg, Throwable t) {
		logger.debug(msg, t);
	}

	public void error(Object msg) {
		logger.error(msg);
	}

	public void error(Object msg, Throwable t) {
		logger.error(msg, t);
	}

	public void error(int errCode) {
		logger.error(errMsg(errCode));
	}

	public void error(int errCode, String value) {
		logger.error(errMsg(errCode) + ",value=" + value);
	}

	public void error(int errCode, Throwable t) {
		logger.error(errMsg(errCode), t);
	}

	public void error(int errCode, String value, Throwable t) {
		logger.error(errMsg(errCode) + ",value=" + value, t);
	}

	public void fatal(Object msg) {
		logger.fatal(msg);
	}

	public void fatal(Object msg, Throwable t) {
		logger.fatal(msg, t);
	}

	public void info(Object msg) {
		logger.info(msg);
	}

	public void info(Object msg, Throwable t) {
		logger.info(msg, t);
	}

	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	public void warn(Object msg) {
		logger.warn(msg);
	}

	public void warn(Object msg, Throwable t) {
		logger.warn(msg, t);
	}

	private String errMsg(int errCode) {
		return "errCode=" + errCode + ",msg=" + Log4jFactory.getErrorMsg(errCode);
	}
}
