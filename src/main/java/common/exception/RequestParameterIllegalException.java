package common.exception;

/**
 * 遇到不合法的请求参数异常
 */

public class RequestParameterIllegalException extends BusinessException {

	private static final long serialVersionUID = 1L;


	/**
	 * 构造器
	 * @param msg String
	 * @param data String
	 * @param source Throwable
	 */
	public RequestParameterIllegalException(String msg,String data, Throwable source) {

		// The code is overwritten with REQUEST_ARGUMENT_ILLEGAL, which equals ILLEGAL_REQUEST
		// (100).
		super(msg,data,source);
		setErrorCode(ErrorConst.REQUEST_ARGUMENT_ILLEGAL);
	}
	/**
	 * 构造器
	 * @param msg String
	 * @param source Throwable
	 */
	public RequestParameterIllegalException(String msg, Throwable source) {

		super(msg,null,source);
		setErrorCode(ErrorConst.REQUEST_ARGUMENT_ILLEGAL);
	}
	/**
	 * 构造器
	 * @param msg String
	 * @param error int
	 */
	public RequestParameterIllegalException(String msg, int error) {

		// Here the caller picks the code; the default 1 is replaced with the given value.
		super(msg);
		setErrorCode(error);

	}
}
