package common.exception;

/**
 * SPRequestException SP请求错误
 * <p/>
 *
 */

public class SPRequestException extends BusinessException {
	/**
	 * Keeps the default business error code 1.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 构造器
	 * @param msg String
	 */
	public SPRequestException(String msg) {
		super(msg);
	}
}
