/*
 * Answers JDBC questions about a prepared statement's parameters by asking the engine statement
 * for one description per parameter. Each getter passes its 1-based number to _getDesc, which
 * checks the range, fetches the description from ps's current engine statement on first use,
 * caches it in params and returns it. The getter then reads one field of that description and logs
 * entry and exit. The parameter count is fixed when the object is made, and a description once
 * cached is served again without asking the statement.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.sql.RSQLParamDesc;
import com.evnotro.rdm.sql.RSQLStatement;
import com.evnotro.rdm.util.RDMException;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.logging.Logger;

/**
 * Describes the parameters of a prepared statement from the engine's parameter descriptions.
 */
public class RDMParameterMetaData implements ParameterMetaData {
	private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");

	private static final String className = "RDMParameterMetaData";

	/**
	 * The statement whose engine handle is read on each uncached lookup; no engine handle is held
	 * here.
	 */
	RDMPreparedStatement ps;

	/**
	 * Bounds the valid numbers to 1 through numpars and sizes params.
	 */
	int numpars;

	/**
	 * Slot param-1 holds the description of parameter param, so parameter 3 lives in params[2].
	 */
	RSQLParamDesc[] params;

	/**
	 * Descriptions are fetched lazily by _getDesc and cached in params, one slot per parameter.
	 */
	protected RDMParameterMetaData(RDMPreparedStatement ps, int numpars) {
		this.ps = ps;
		this.numpars = numpars;
		this.params = new RSQLParamDesc[numpars];
	}

	@Override
	public String getParameterClassName(int param) throws SQLException {
		final String methodName = "getParameterClassName";
		logger.entering(className, methodName, param);
		String result = _getDesc(methodName, param).getClassName();
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public int getParameterCount() throws SQLException {
		// Answers from the count given at construction, so it neither checks the statement nor
		// fails once it is closed.
		final String methodName = "getParameterCount";
		logger.entering(className, methodName);
		logger.exiting(className, methodName, numpars);
		return numpars;
	}

	@Override
	public int getParameterMode(int param) throws SQLException {
		final String methodName = "getParameterMode";
		logger.entering(className, methodName, param);
		int result = _getDesc(methodName, param).getMode();
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public int getParameterType(int param) throws SQLException {
		final String methodName = "getParameterType";
		logger.entering(className, methodName, param);
		int result = _getDesc(methodName, param).getType();
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public String getParameterTypeName(int param) throws SQLException {
		final String methodName = "getParameterTypeName";
		logger.entering(className, methodName, param);
		String result = _getDesc(methodName, param).getTypeName();
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public int getPrecision(int param) throws SQLException {
		final String methodName = "getPrecision";
		logger.entering(className, methodName, param);
		int result = _getDesc(methodName, param).getPrecision();
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public int getScale(int param) throws SQLException {
		final String methodName = "getScale";
		logger.entering(className, methodName, param);
		int result = _getDesc(methodName, param).getScale();
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public int isNullable(int param) throws SQLException {
		final String methodName = "isNullable";
		logger.entering(className, methodName, param);
		int result = _getDesc(methodName, param).getNullable();
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * The numeric types are signed, the same ones RDMResultSetMetaData.isSigned counts.
	 */
	@Override
	public boolean isSigned(int param) throws SQLException {
		final String methodName = "isSigned";
		logger.entering(className, methodName, param);
		boolean signed;
		// Any type outside the seven listed cases, for example Types.VARCHAR, gives false.
		switch (_getDesc(methodName, param).getType()) {
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.FLOAT:
		case Types.DOUBLE:
		case Types.DECIMAL:
			signed = true;
			break;
		default:
			signed = false;
		}
		logger.exiting(className, methodName, signed);
		return signed;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		final String methodName = "isWrapperFor";
		logger.entering(className, methodName, iface);
		// True for this class and for any type it implements, such as ParameterMetaData; no
		// wrapped delegate is asked.
		boolean result = iface.isInstance(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		final String methodName = "unwrap";
		logger.entering(className, methodName, iface);
		// Nothing is wrapped, so only a type this object already is can be returned, e.g.
		// ParameterMetaData.class.
		if (!iface.isInstance(this)) {
			throw createSQLException(methodName, "not an instance");
		}
		T result = iface.cast(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Parameter numbers are 1-based, for JDBC and the engine alike (RDMCallableStatement asks
	 * getParamName for 1 to numpars). On first use the description is fetched and kept; a closed
	 * statement fails as "Invalid Statement".
	 */
	private RSQLParamDesc _getDesc(String methodName, int param) throws SQLException {
		// Checked before the cache, so 0 or numpars+1 throws even when other slots are filled.
		if (param < 1 || param > numpars) {
			throw createSQLException(methodName, "invalid parameter number");
		}
		// Once a slot is filled, later calls for that number return it without reaching the
		// engine, even after the statement closes.
		if (params[param - 1] == null) {
			RSQLStatement stmt = ps.getSQLStatement();
			if (stmt == null) {
				throw createSQLException(methodName, "Invalid Statement");
			}
			try {
				// The engine is asked with the same 1-based number; only the array index is
				// shifted down by one.
				params[param - 1] = stmt.describeParam(param);
			} catch (RDMException ex) {
				// When describeParam fails the slot stays null, so the next call for that number
				// asks the engine again.
				throw createSQLException(methodName, ex);
			}
		}
		return params[param - 1];
	}

	/**
	 * Logs and returns the exception, so callers write "throw createSQLException(...)".
	 */
	private SQLException createSQLException(String methodName, RDMException ex) {
		// The engine error supplies the SQLException itself, rather than one being built here from
		// a message.
		SQLException exception = ex.createSQLException();
		logger.throwing(className, methodName, exception);
		return exception;
	}

	/**
	 * Used for the range check, the closed statement and unwrap, where there is no engine error to
	 * convert.
	 */
	private SQLException createSQLException(String methodName, String msg) {
		SQLException exception = new SQLException(msg);
		logger.throwing(className, methodName, exception);
		return exception;
	}
}
