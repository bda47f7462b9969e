/*
 * Checks the logging facade over its log4j and logback backends. The backend factory is named by a
 * system property keyed by LoggerFactory's class name. use() names a backend and points
 * log.test.file at a temporary file, which is where the tests read the log back. release() clears
 * both the loggers and the property, so no backend carries over into the next test.
 */
package common.log.proxy;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogProxyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void release() {
		LoggerFactory.releaseAllLog();
		System.clearProperty(LoggerFactory.class.getName());
	}

	@Test
	public void log4jWritesMessagesAndErrorCodes() throws Exception {
		File log = use(Log4jFactory.class);
		LoggerFactory.configLog(resource("/log4j-test.properties"));
		// Error texts map a code to its message in properties form.
		Log4jFactory.loadErrorInfo(new ByteArrayInputStream("1001=disk full\n".getBytes("ISO-8859-1")));
		JLogger logger = LoggerFactory.getLogger(LogProxyTest.class);
		logger.info("hello log4j");
		// Logged by code, the line carries the code together with its loaded text.
		logger.error(1001);
		String text = read(log);
		assertTrue(text, text.contains("INFO common.log.proxy.LogProxyTest - hello log4j"));
		assertTrue(text, text.contains("errCode=1001,msg=disk full"));
	}

	@Test
	public void logbackWritesMessages() throws Exception {
		File log = use(LogbackFactory.class);
		LoggerFactory.configLog(resource("/logback-file.xml"));
		JLogger logger = LoggerFactory.getLogger(LogProxyTest.class);
		logger.warn("hello logback");
		// Logging a throwable writes its class and message, followed by its stack frames on the
		// next lines.
		logger.debug(new IllegalStateException("broken"));
		String text = read(log);
		assertTrue(text, text.contains("WARN common.log.proxy.LogProxyTest - hello logback"));
		assertTrue(text, text.contains("java.lang.IllegalStateException: broken\n\tat common.log.proxy.LogProxyTest"));
	}

	@Test
	public void logbackWithoutAFileKeepsItsOwnConfiguration() throws Exception {
		use(LogbackFactory.class);
		// Without any configLog call, the factory still returns a logback logger.
		assertTrue(LoggerFactory.getLogger(LogProxyTest.class) instanceof Logback);
	}

	@Test
	public void factoryIsConfiguredOnceUntilReleased() throws Exception {
		use(Log4jFactory.class);
		LoggerFactory.configLog(resource("/log4j-test.properties"));
		System.setProperty(LoggerFactory.class.getName(), LogbackFactory.class.getName());
		// A second configLog changes nothing even though the property now names logback, and the
		// log4j factory stays until releaseAllLog.
		LoggerFactory.configLog(resource("/logback-file.xml"));
		assertTrue(LoggerFactory.getLogger(LogProxyTest.class) instanceof Log4j);

		LoggerFactory.releaseAllLog();
		LoggerFactory.configLog(resource("/logback-file.xml"));
		assertTrue(LoggerFactory.getLogger(LogProxyTest.class) instanceof Logback);
	}

	@Test
	public void missingConfigFileLeavesTheDefaultToTheNextLogger() throws Exception {
		use(Log4jFactory.class);
		LoggerFactory.configLog(new File(tmp.getRoot(), "missing.properties").getPath());
		JLogger logger = LoggerFactory.getLogger(LogProxyTest.class);
		// A missing file still leaves the root logger with appenders, so log4j keeps a default
		// configuration.
		assertTrue(((Log4j) logger).getInternalLog().getRootLogger().getAllAppenders().hasMoreElements());

		// a backend class that is not there leaves the default one
		LoggerFactory.releaseAllLog();
		System.setProperty(LoggerFactory.class.getName(), "common.log.proxy.MissingFactory");
		assertTrue(LoggerFactory.getLogger(LogProxyTest.class) instanceof Log4j);
	}

	private File use(Class<? extends LoggerFactory> backend) throws Exception {
		LoggerFactory.releaseAllLog();
		System.setProperty(LoggerFactory.class.getName(), backend.getName());
		File log = new File(tmp.getRoot(), "test.log");
		System.setProperty("log.test.file", log.getPath());
		return log;
	}

	private static String resource(String name) throws Exception {
		// Goes through the URI so that escaped characters in the resource URL become a plain file
		// path.
		return new File(LogProxyTest.class.getResource(name).toURI()).getPath();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
