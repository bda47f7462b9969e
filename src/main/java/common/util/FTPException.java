/*
 * Checked IOException subtype that carries an integer error code alongside the message and,
 * optionally, an underlying throwable. The numeric constants are the codes callers pass in. When a
 * cause is supplied, all three printStackTrace overrides print the cause's trace instead of this
 * exception's own.
 */
package common.util;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

public class FTPException extends IOException {

    public static final int CopyStreamException_Code = 1;

    public static final int FileNotFoundException_Code = 2;

    public static final int DownLoadFail_Code = 3;

    public static final int IllegalUrl_Code = 4;

    public static final int UserPwdError_Code = 5;

    public static final int FTP_Connect_Refused_Code = 6;

    private static final long serialVersionUID = 1L;

    private int errorCode;

    /**
     * Held in its own field rather than passed to the IOException constructor, so getCause does
     * not return it.
     */
    private Throwable ex;

    public FTPException(String msg, int errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    public FTPException(String msg, int errorCode, Throwable ex) {
        super(msg);
        this.errorCode = errorCode;
        this.ex = ex;
    }

    @Override
    public void printStackTrace() {
        if (ex != null) {
            ex.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    @Override
    public void printStackTrace(PrintStream s) {
        if (ex != null) {
            ex.printStackTrace(s);
        } else {
            super.printStackTrace(s);
        }
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        if (ex != null) {
            ex.printStackTrace(s);
        } else {
            super.printStackTrace(s);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
