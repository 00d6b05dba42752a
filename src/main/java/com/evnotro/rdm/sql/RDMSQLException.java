package com.evnotro.rdm.sql;

import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.RDMException;

import java.sql.SQLException;

/**
 * An engine error. The code selects an RSQLError from RSQLErrors, which gives the SQLSTATE and
 * the message text; the code itself becomes the vendor code of the SQLException. The forms that
 * take a connection or a statement read its last error and its info message, and name the
 * function that failed.
 */
public class RDMSQLException extends RDMException
{
	private int code;
	private RSQLError error;
	private String function;
	private String info;

	/**
	 * The handle is not connected or has been freed (-10001).
	 */
	public RDMSQLException ()
	{
		this.code = RSQLErrorCode.eDBNOTOPEN;
		this.error = RSQLErrors.getNotConnectedError();
	}

	public RDMSQLException (int code)
	{
		this.code = code;
		this.error = RSQLErrors.getError(code);
	}

	public RDMSQLException (RSQL rsql, String function)
	{
		this.function = function;
		try {
			code = rsql.getLastError();
			info = rsql.getErrorInfoMsg();
			error = RSQLErrors.getError(rsql, code);
		}
		catch (RDMException e) {
			// The last error could not be read, e.g. no handle was allocated.
			lookupFailed(e);
		}
	}

	public RDMSQLException (RSQLStatement stmt, String function)
	{
		this.function = function;
		try {
			code = stmt.getErrorInfo();
			info = stmt.getErrorInfoMsg();
			error = RSQLErrors.getError(stmt, code);
		}
		catch (RDMException e) {
			lookupFailed(e);
		}
	}

	private void lookupFailed (RDMException e)
	{
		code = RSQLErrorCode.eSQL_RDMERROR;
		info = null;
		error = RSQLErrors.getError(code);
		initCause(e);
	}

	/**
	 * The function that failed (when known), the error text and the engine's info message (when
	 * it has one), e.g. "rdmStmtPrepare(...): SQL syntax error: ...".
	 */
	@Override
	public String getMessage ()
	{
		String msg = error.getMessage();
		if (function != null) {
			msg = function + ": " + msg;
		}
		if (info != null && info.length() > 0) {
			msg = msg + ": " + info;
		}
		return msg;
	}

	@Override
	public SQLException createSQLException ()
	{
		return new SQLException(getMessage(), error.getSQLState(), code, this);
	}
}
