/*
 * JLogger adapter that forwards each call to an SLF4J logger and turns message objects into
 * strings with toString, so messages must not be null. Fatal calls go to error, since SLF4J has no
 * fatal level.
 */
package common.log.proxy;

import org.slf4j.Logger;

public class Logback implements JLogger {
	
	private Logger logger;

	protected Logback(Logger logger) {
		this.logger = logger;
	}

	public void debug(Object msg) {
		logger.debug(msg.toString());
	}

	public void debug(Throwable t) {
		logger.debug(t.getMessage(), t);
	}

	public void debug(Object msg, Throwable t) {
		logger.debug(msg.toString(), t);
	}

	public void error(Object msg) {
		// A Throwable passed as the message is also passed as the cause, so its stack trace is
		// logged; info and warn do the same.
		if (msg instanceof Throwable) {
			logger.error(msg.toString(), (Throwable)msg);
		} else {
			logger.error(msg.toString());
		}
	}

	public void error(Object msg, Throwable t) {
		logger.error(msg.toString(), t);
	}

	public void error(int errCode) {
		// Uses an SLF4J placeholder, so errCode 42 logs as "errCode=42".
		logger.error("errCode={}", String.valueOf(errCode));
	}

	public void error(int errCode, String value) {
		// The two values are given as an array, so errCode 42 with value "x" logs as
		// "errCode=42,value=x".
		logger.error("errCode={},value={}", new Object[] {String.valueOf(errCode), value});
	}

	public void error(int errCode, Throwable t) {
		logger.error("errCode=" + errCode, t);
	}

	public void error(int errCode, String value, Throwable t) {
		logger.error("errCode=" + errCode + ",value=" + value, t);
	}

	public void fatal(Object msg) {
		error(msg);
	}

	public void fatal(Object msg, Throwable t) {
		error(msg, t);
	}

	public void info(Object msg) {
		if (msg instanceof Throwable) {
			logger.info(msg.toString(), (Throwable)msg);
		} else {
			logger.info(msg.toString());
		}
	}

	public void info(Object msg, Throwable t) {
		logger.info(msg.toString(), t);
	}

	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	public void warn(Object msg) {
		if (msg instanceof Throwable) {
			logger.warn(msg.toString(), (Throwable)msg);
		} else {
			logger.warn(msg.toString());
		}
	}

	public void warn(Object msg, Throwable t) {
		logger.warn(msg.toString(), t);
	}
}
