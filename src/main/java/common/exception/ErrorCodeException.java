package common.exception;

/**
 * Lets callers read an int error code without knowing the concrete exception class.
 */
public interface ErrorCodeException {
	/**
	 * 获得错误代码
	 * @return int
	 */
	int getErrorCode();

}
