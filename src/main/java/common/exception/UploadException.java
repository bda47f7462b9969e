/*
 * BusinessException that wraps a cause, with null data and the default error code.
 */
package common.exception;

/**
 * 文件上传失败
 * <p/>
 *
 */

public class UploadException extends BusinessException {
    private static final long serialVersionUID = 1L;

    public UploadException(String msg, Throwable cause) {
        super(msg, null, cause);
    }
}
