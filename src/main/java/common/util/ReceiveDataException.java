/*
 * Input failure that can wrap another exception and then reports that exception's message and
 * stack trace as its own.
 */
package common.util;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 接收数据异常
 */
public class ReceiveDataException extends IOException
{

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the wrapping constructors. When it is null, every override falls back to the
	 * IOException behaviour.
	 */
	private Exception ex;

	public ReceiveDataException()
	{
		super();
	}

	public ReceiveDataException(String msg)
	{
		super(msg);
	}

	public ReceiveDataException(Exception ex)
	{
		super();
		this.ex = ex;
	}

	public ReceiveDataException(String msg, Exception ex)
	{
		super(msg);
		this.ex = ex;
	}

	@Override
	public String getMessage()
	{
		// A wrapped exception replaces this one's message, even when a message was also passed in.
		if (this.ex != null)
			return ex.getMessage();
		else
			return super.getMessage();
	}

	@Override
	public void printStackTrace()
	{
		if (this.ex != null)
			ex.printStackTrace();
		else
			super.printStackTrace();
	}

	@Override
	public void printStackTrace(PrintStream s)
	{
		if (this.ex != null)
			ex.printStackTrace(s);
		else
			super.printStackTrace(s);
	}

	@Override
	public void printStackTrace(PrintWriter s)
	{
		if (this.ex != null)
			ex.printStackTrace(s);
		else
			super.printStackTrace(s);
	}

}
