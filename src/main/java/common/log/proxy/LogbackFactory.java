/*
 * Logback backend for LoggerFactory: loggers come from SLF4J, and configuration resets the SLF4J
 * logger context and reloads it from a Joran XML file. The refresh and root-path arguments are
 * ignored.
 */
package common.log.proxy;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;

import org.slf4j.ILoggerFactory;

public class LogbackFactory extends LoggerFactory {
	
	protected JLogger doGetLogger(Class className) {
		return new Logback(org.slf4j.LoggerFactory.getLogger(className));
	}

	/**
	 * Closing and releasing do nothing for this backend.
	 */
	protected void doCloseAllLog(JLogger log) {
	}

	protected LoggerFactory doConfigure(String logbackCfg, String refresh, String logRootPath) {
		// With no file, logback keeps its own configuration.
		if (logbackCfg == null || "".equals(logbackCfg)) {
			return this;
		}
    	try {
    		System.err.println("init log ...");
        	ILoggerFactory loggerFactory = org.slf4j.LoggerFactory.getILoggerFactory();
    		// This cast needs logback to be the SLF4J binding; any other binding throws
    		// ClassCastException, which is caught below so that null is returned.
    		LoggerContext loggerContext = (LoggerContext)loggerFactory;
    		loggerContext.reset();

    		JoranConfigurator configurator = new JoranConfigurator();
    		configurator.setContext(loggerContext);
    		configurator.doConfigure(logbackCfg);
    		System.err.println("init log OK!");
    		org.slf4j.LoggerFactory.getLogger(this.getClass()).info("init log OK!");
    		return this;
		} catch (Exception ex) {
    		System.err.println("init log fail!");
    		ex.printStackTrace(System.err);
		}
		return null;
	}

	protected void doReleaseAllLog() {
	}
}
