package common.exception;

/**
 * IllegalConfigException 配置错误
 *
 */

public class IllegalConfigException extends BusinessException {
	/**
	 * Takes the default business error code 1.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 构造器
	 * @param msg String
	 */
	public IllegalConfigException(String msg) {
		super(msg);
	}
}
