/*
 * Checks that the listed exception classes each carry their ErrorConst code, and that DAO
 * exceptions render their SQL and parameters as tagged text. It also checks that the stack trace
 * string opens with a one-line summary of where the exception was constructed.
 */
package common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.exception.dao.DAOConstraintViolationException;
import common.exception.dao.DAOException;
import common.exception.dao.DAOUnknownException;
import common.exception.dao.DataNotFoundException;
import common.exception.dao.FindDataException;
import common.exception.dao.GetConnectionException;
import common.exception.dao.IllegalPropertyValueException;
import common.exception.dao.ObjectDuplicateException;

import org.junit.Test;

public class ExceptionsTest {

	@Test
	public void eachExceptionSetsItsCode() {
		Throwable cause = new RuntimeException();
		assertEquals(ErrorConst.DAO_EXCEPTION, new DAOException("m").getErrorCode());
		assertEquals(ErrorConst.DAO_UNKNOWN_EXCEPTION, new DAOUnknownException("m", cause).getErrorCode());
		assertEquals(ErrorConst.CONSTRAINT_VIOLATION_EXCEPTION, new DAOConstraintViolationException("m", "sql", cause).getErrorCode());
		assertEquals(ErrorConst.DATA_NOT_FOUND_EXCEPTION, new DataNotFoundException("user", "id", "7").getErrorCode());
		assertEquals(ErrorConst.FIND_DATA_EXCEPTION, new FindDataException("m", cause).getErrorCode());
		assertEquals(ErrorConst.FIND_CONNECTION_EXCEPTION, new GetConnectionException("ds", cause).getErrorCode());
		assertEquals(ErrorConst.PROPERTY_VALUE_EXCEPTION, new IllegalPropertyValueException("m", cause).getErrorCode());
		assertEquals(ErrorConst.DUPLICATE_EXCEPTION, new ObjectDuplicateException("m", cause).getErrorCode());
		assertEquals(ErrorConst.DUPLICATE_EXCEPTION, new ObjectDuplicateException("m").getErrorCode());
		assertEquals(ErrorConst.REQUEST_ARGUMENT_ILLEGAL, new RequestParameterIllegalException("m", cause).getErrorCode());
		// This constructor takes the code directly instead of a constant.
		assertEquals(7, new RequestParameterIllegalException("m", 7).getErrorCode());
		// Built from a message alone, this exception carries DEFAULT_ERROR.
		assertEquals(ErrorConst.DEFAULT_ERROR, new SPRequestException("m").getErrorCode());
	}

	@Test
	public void daoExceptionCarriesItsSqlAndParameters() {
		DAOException ex = new DAOException("m", "select ?", new Object[] { 5, null }, null);
		// The SQL is wrapped in SQL tags, then each parameter goes in its own param tag in order,
		// with null written as null.
		assertEquals("<SQL>select ?</SQL><param>5</param><param>null</param>", ex.getData());
		// A null parameter array leaves only the SQL part.
		assertEquals("<SQL>update</SQL>", new FindDataException("m", "update", null).getData());
		DAOUnknownException unknown = new DAOUnknownException("m", "update", null);
		assertEquals("m", unknown.getMessage());
		assertEquals("<SQL>update</SQL>", unknown.getData());
	}

	@Test
	public void stackTraceStringStartsWithTheSummary() {
		String trace = new ConfigureException("boom", "data", null).getStackTraceString();
		// The summary is the text before the first newline.
		String summary = trace.substring(0, trace.indexOf('\n'));
		// The summary gives type and level, a timestamp of eight digits and six digits, the
		// method, file and line where the exception was constructed, then the message and the
		// data, with trailing whitespace allowed.
		assertTrue(summary, summary.matches("\\[type\\]1\\[level\\]1\\[time\\]\\d{8} \\d{6}\\[source\\]"
				+ "common\\.exception\\.ExceptionsTest\\.stackTraceStringStartsWithTheSummary in ExceptionsTest\\.java at line \\d+"
				+ "\\[msg\\]boom\\[data\\]data\\s*"));
		// The stack section opens with the exception's class name and message.
		assertTrue(trace.contains("[stack]common.exception.ConfigureException: boom"));
	}
}
