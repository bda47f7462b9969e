/*
 * Global factory that picks a ServHandler by command code; the concrete subclass is named by the
 * ServHandlerFactory system property.
 */
package common.net.api;

import common.log.proxy.LoggerFactory;

/**
 * 
 * 实现类由系统属性 ServHandlerFactory 指定
 */
public abstract class ServHandlerFactory {
	private static ServHandlerFactory instance;
	static {
		String className = System.getProperty("ServHandlerFactory");
		try {
			// Runs once when the class loads, through the no-arg constructor; a missing property
			// or any failure is logged and leaves getInstance returning null.
			instance = (ServHandlerFactory) Class.forName(className).newInstance();
		} catch (Exception e) {
			LoggerFactory.getLogger(ServHandlerFactory.class).error("ServHandlerFactory init fail!", e);
		}
	}
	
	public static ServHandlerFactory getInstance() { 
		return instance;
	}
	
	public abstract ServHandler getServHandler(int command);
}
