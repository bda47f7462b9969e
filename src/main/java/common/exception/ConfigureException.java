package common.exception;

/**
 * 配置错误异常
 *
 */

public class ConfigureException extends SystemException {
	private static final long serialVersionUID = 102959407679771918L;

	/**
	 * 构造器
	 * @param msg String
	 * @param data String
	 * @param source Throwable
	 */
	public ConfigureException(String msg, String data, Throwable source) {
		// Type and level fall back to the SystemException defaults.
		super(msg, data, source);
	}
	/**
	 * 构造器
	 * @param msg String
	 */
	public ConfigureException(String msg) {
		super(msg);
	}
}
