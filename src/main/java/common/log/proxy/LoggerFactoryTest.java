/*
 * Exercises switching backends: logs through the default Log4j backend and releases it, then sets
 * the backend property to Logback and then to Log4j, configuring each from a file under temp
 * before logging.
 */
package common.log.proxy;

import junit.framework.TestCase;

public class LoggerFactoryTest extends TestCase {
	
	public void test() {
		JLogger logger = LoggerFactory.getLogger(this.getClass());
		logger.info("hello");
		LoggerFactory.releaseAllLog();

		System.setProperty(LoggerFactory.class.getName(), LogbackFactory.class.getName());
		LoggerFactory.configLog("temp/logback.xml");
		logger = LoggerFactory.getLogger(this.getClass());
		logger.info("LOGBACK TEST!");
		LoggerFactory.releaseAllLog();

		System.setProperty(LoggerFactory.class.getName(), Log4jFactory.class.getName());
		LoggerFactory.configLog("temp/log4j.xml");
		logger = LoggerFactory.getLogger(this.getClass());
		logger.info("LOG4J TEST!");
	}
}
