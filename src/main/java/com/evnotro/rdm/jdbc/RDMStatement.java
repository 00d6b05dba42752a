package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.sql.RSQLStatement;
import com.evnotro.rdm.util.RDMException;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.logging.Logger;

/**
 * A RDMStatement runs SQL text directly through its engine statement handle, and is the base of
 * RDMPreparedStatement. The stmt reference doubles as the open flag: close() frees the handle and
 * sets it to null, and every call that validates then fails.
 */
public class RDMStatement implements Statement {

	/**
	 * All entering, exiting and throwing records go to this one logger name.
	 */
	protected Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
	private static final String className = "RDMStatement";

	/**
	 * The physical connection that owns this statement
	 */
	protected RDMConnection conn;
	/**
	 * The engine statement handle, null once closed
	 */
	protected RSQLStatement stmt;
	/**
	 * The current result set, null when the last execution produced an update count
	 */
	protected RDMResultSet rs;
	/**
	 * Escape syntax is translated by RDMDriver.nativeSQL before the text reaches the engine
	 */
	protected boolean escapeProcessing;
	/**
	 * Rows asked of the engine per fetch; the connection's prefetch size unless set
	 */
	protected int fetchSize;
	/**
	 * Cap on the rows of a result set; 0 means no cap
	 */
	protected int maxRows;
	/**
	 * Update count of the last execution, -1 when there is none
	 */
	protected long numModified;
	/**
	 * Head of the statement's warning chain
	 */
	protected SQLWarning warning;

	private int resultSetType;
	private int fetchDirection;
	private boolean poolable;
	private LinkedList<String> batch = null;

	/**
	 * Constructs a forward-only, read-only statement. Not a public Constructor.
	 * 
	 * @param conn
	 *            connection that owns this statement
	 * @throws SQLException
	 */
	protected RDMStatement(RDMConnection conn) throws SQLException {
		this(conn, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	/**
	 * Constructs a statement with the given ResultSet type and concurrency. Any type other than
	 * forward-only asks the engine for a scrollable cursor; only read-only concurrency is
	 * supported. Not a public Constructor.
	 * 
	 * @param conn
	 *            connection that owns this statement
	 * @param resultSetType
	 *            one of the ResultSet type constants
	 * @param resultSetConcurrency
	 *            one of the ResultSet concurrency constants
	 * @throws SQLException
	 */
	protected RDMStatement(RDMConnection conn, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		final String methodName = "RDMStatement";
		if ((resultSetType != ResultSet.TYPE_FORWARD_ONLY) &&
				(resultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE) &&
				(resultSetType != ResultSet.TYPE_SCROLL_SENSITIVE)) {
			throw createSQLException(methodName, "invalid result set type");
		}
		if (resultSetConcurrency == ResultSet.CONCUR_UPDATABLE) {
			throw createSQLFeatureNotSupportedException(methodName,
					"Updatable result sets are not supported");
		}
		if (resultSetConcurrency != ResultSet.CONCUR_READ_ONLY) {
			throw createSQLException(methodName, "invalid result set concurrency");
		}
		this.conn = conn;
		this.resultSetType = resultSetType;
		escapeProcessing = true;
		fetchSize = conn.getPrefetchSize();
		fetchDirection = ResultSet.FETCH_FORWARD;
		numModified = -1;
		try {
			stmt = conn.getRSQL().createStatement(
					resultSetType != ResultSet.TYPE_FORWARD_ONLY, false);
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		// The connection closes its open statements when it closes.
		conn.addStatement(this);
	}

	@Override
	public void addBatch(String sql) throws SQLException {
		final String methodName = "addBatch";
		logger.entering(className, methodName, sql);
		_validate(methodName);
		_refusePrepared(methodName);
		if (batch == null) {
			batch = new LinkedList<>();
		}
		batch.add(sql);
		logger.exiting(className, methodName);
	}

	/**
	 * The engine has no way to interrupt a running statement.
	 */
	@Override
	public void cancel() throws SQLException {
		final String methodName = "cancel";
		logger.entering(className, methodName);
		_validate(methodName);
		throw createSQLFeatureNotSupportedException(methodName, "cancel is not supported");
	}

	@Override
	public void clearBatch() throws SQLException {
		final String methodName = "clearBatch";
		logger.entering(className, methodName);
		_validate(methodName);
		if (batch != null) {
			batch.clear();
		}
		logger.exiting(className, methodName);
	}

	@Override
	public void clearWarnings() throws SQLException {
		final String methodName = "clearWarnings";
		logger.entering(className, methodName);
		_validate(methodName);
		_clearWarnings();
		logger.exiting(className, methodName);
	}

	/**
	 * Closes the current result set and frees the engine statement. A second close does nothing.
	 */
	@Override
	public void close() throws SQLException {
		final String methodName = "close";
		logger.entering(className, methodName);
		if (stmt != null) {
			try {
				closeResultSet();
				stmt.free();
			} catch (RDMException e) {
				throw createSQLException(methodName, e);
			} finally {
				stmt = null;
				conn.removeStatement(this);
			}
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Result sets do not tell their statement when they close, so this cannot be honoured.
	 */
	@Override
	public void closeOnCompletion() throws SQLException {
		final String methodName = "closeOnCompletion";
		logger.entering(className, methodName);
		_validate(methodName);
		throw createSQLFeatureNotSupportedException(methodName,
				"closeOnCompletion is not supported");
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		final String methodName = "execute";
		logger.entering(className, methodName, sql);
		_execDirect(methodName, sql, Statement.NO_GENERATED_KEYS, null, null);
		// True only when a result set is held.
		boolean flag = (rs != null);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		final String methodName = "execute";
		logger.entering(className, methodName, new Object[] { sql, autoGeneratedKeys });
		_checkKeysConstant(methodName, autoGeneratedKeys);
		_execDirect(methodName, sql, autoGeneratedKeys, null, null);
		boolean flag = (rs != null);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	@Override
	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		final String methodName = "execute";
		logger.entering(className, methodName, new Object[] { sql, columnIndexes });
		_execDirect(methodName, sql, Statement.NO_GENERATED_KEYS, columnIndexes, null);
		boolean flag = (rs != null);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	@Override
	public boolean execute(String sql, String[] columnNames) throws SQLException {
		final String methodName = "execute";
		logger.entering(className, methodName, new Object[] { sql, columnNames });
		_execDirect(methodName, sql, Statement.NO_GENERATED_KEYS, null, columnNames);
		boolean flag = (rs != null);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * Every statement of the batch runs even after an earlier one fails. A failed statement
	 * records EXECUTE_FAILED, and the BatchUpdateException carries the message and SQL state of
	 * the last failure plus the full count array. The batch is empty afterwards.
	 */
	@Override
	public int[] executeBatch() throws SQLException {
		final String methodName = "executeBatch";
		logger.entering(className, methodName);
		_validate(methodName);
		_clearWarnings();
		String failed = null;
		String sqlState = null;
		int[] results;
		if (batch != null) {
			results = new int[batch.size()];
			for (int ii = 0; ii < batch.size(); ++ii) {
				try {
					results[ii] = _executeUpdate(methodName, batch.get(ii));
				} catch (SQLException e) {
					failed = e.getMessage();
					sqlState = e.getSQLState();
					results[ii] = Statement.EXECUTE_FAILED;
				}
			}
			batch.clear();
		} else {
			results = new int[0];
		}
		if (failed != null) {
			BatchUpdateException buex = new BatchUpdateException(failed,
					sqlState, results);
			logger.throwing(className, methodName, buex);
			throw buex;
		}
		logger.exiting(className, methodName, results);
		return results;
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		final String methodName = "executeQuery";
		logger.entering(className, methodName, sql);
		_execDirect(methodName, sql, Statement.NO_GENERATED_KEYS, null, null);
		// The statement has already run by this point, so a statement without columns is only
		// reported as an error afterwards.
		if (rs == null) {
			throw createSQLException(methodName,
					"A query statement should return a ResultSet");
		}
		logger.exiting(className, methodName, rs);
		return rs;
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		final String methodName = "executeUpdate";
		logger.entering(className, methodName, sql);
		int ret = _executeUpdate(methodName, sql);
		logger.exiting(className, methodName, ret);
		return ret;
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		final String methodName = "executeUpdate";
		logger.entering(className, methodName, new Object[] { sql, autoGeneratedKeys });
		_checkKeysConstant(methodName, autoGeneratedKeys);
		_execDirect(methodName, sql, autoGeneratedKeys, null, null);
		int ret = _updateCount(methodName);
		logger.exiting(className, methodName, ret);
		return ret;
	}

	@Override
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		final String methodName = "executeUpdate";
		logger.entering(className, methodName, new Object[] { sql, columnIndexes });
		_execDirect(methodName, sql, Statement.NO_GENERATED_KEYS, columnIndexes, null);
		int ret = _updateCount(methodName);
		logger.exiting(className, methodName, ret);
		return ret;
	}

	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		final String methodName = "executeUpdate";
		logger.entering(className, methodName, new Object[] { sql, columnNames });
		_execDirect(methodName, sql, Statement.NO_GENERATED_KEYS, null, columnNames);
		int ret = _updateCount(methodName);
		logger.exiting(className, methodName, ret);
		return ret;
	}

	/**
	 * Returns the physical connection, also for a statement made through a pooled logical one.
	 */
	@Override
	public Connection getConnection() throws SQLException {
		final String methodName = "getConnection";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, conn);
		return conn;
	}

	@Override
	public int getFetchDirection() throws SQLException {
		final String methodName = "getFetchDirection";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, fetchDirection);
		return fetchDirection;
	}

	@Override
	public int getFetchSize() throws SQLException {
		final String methodName = "getFetchSize";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, fetchSize);
		return fetchSize;
	}

	/**
	 * A statement without result columns reads its keys through a result set in generated-key
	 * mode.
	 */
	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		final String methodName = "getGeneratedKeys";
		logger.entering(className, methodName);
		_validate(methodName);
		ResultSet keys = new RDMResultSet(this, 0);
		logger.exiting(className, methodName, keys);
		return keys;
	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		final String methodName = "getMaxFieldSize";
		logger.entering(className, methodName);
		_validate(methodName);
		int max = stmt.getMaxFieldSize();
		logger.exiting(className, methodName, max);
		return max;
	}

	@Override
	public int getMaxRows() throws SQLException {
		final String methodName = "getMaxRows";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, maxRows);
		return maxRows;
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		final String methodName = "getMoreResults";
		logger.entering(className, methodName);
		boolean flag = _getMoreResults(methodName);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * Only one result set is open at a time, so CLOSE_ALL_RESULTS acts as CLOSE_CURRENT_RESULT and
	 * KEEP_CURRENT_RESULT cannot be honoured.
	 */
	@Override
	public boolean getMoreResults(int current) throws SQLException {
		final String methodName = "getMoreResults";
		logger.entering(className, methodName, current);
		if (current == Statement.KEEP_CURRENT_RESULT) {
			throw createSQLFeatureNotSupportedException(methodName,
					"KEEP_CURRENT_RESULT is not supported");
		}
		if ((current != Statement.CLOSE_CURRENT_RESULT) &&
				(current != Statement.CLOSE_ALL_RESULTS)) {
			throw createSQLException(methodName, "invalid constant");
		}
		boolean flag = _getMoreResults(methodName);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		final String methodName = "getQueryTimeout";
		logger.entering(className, methodName);
		_validate(methodName);
		// No timeout can be set, so there is never a limit.
		logger.exiting(className, methodName, 0);
		return 0;
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		final String methodName = "getResultSet";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, rs);
		return rs;
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		final String methodName = "getResultSetConcurrency";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, ResultSet.CONCUR_READ_ONLY);
		return ResultSet.CONCUR_READ_ONLY;
	}

	/**
	 * Matches RDMResultSet.getHoldability.
	 */
	@Override
	public int getResultSetHoldability() throws SQLException {
		final String methodName = "getResultSetHoldability";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, ResultSet.CLOSE_CURSORS_AT_COMMIT);
		return ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public int getResultSetType() throws SQLException {
		final String methodName = "getResultSetType";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, resultSetType);
		return resultSetType;
	}

	/**
	 * -1 while a result set is held or when there are no more results.
	 */
	@Override
	public int getUpdateCount() throws SQLException {
		final String methodName = "getUpdateCount";
		logger.entering(className, methodName);
		_validate(methodName);
		int count = (rs != null) ? -1 : (int) numModified;
		logger.exiting(className, methodName, count);
		return count;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		final String methodName = "getWarnings";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, warning);
		return warning;
	}

	@Override
	public boolean isClosed() throws SQLException {
		final String methodName = "isClosed";
		logger.entering(className, methodName);
		boolean flag = (stmt == null);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		final String methodName = "isCloseOnCompletion";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, false);
		return false;
	}

	@Override
	public boolean isPoolable() throws SQLException {
		final String methodName = "isPoolable";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, poolable);
		return poolable;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		final String methodName = "isWrapperFor";
		logger.entering(className, methodName, iface);
		boolean result = iface.isInstance(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public void setCursorName(String name) throws SQLException {
		final String methodName = "setCursorName";
		logger.entering(className, methodName, name);
		_validate(methodName);
		try {
			stmt.setCursorName(name);
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Applies to statements executed afterwards. A prepared statement has already translated its
	 * text when it was made.
	 */
	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
		final String methodName = "setEscapeProcessing";
		logger.entering(className, methodName, enable);
		_validate(methodName);
		escapeProcessing = enable;
		logger.exiting(className, methodName);
	}

	/**
	 * The direction is only a hint; result sets always fetch forward.
	 */
	@Override
	public void setFetchDirection(int direction) throws SQLException {
		final String methodName = "setFetchDirection";
		logger.entering(className, methodName, direction);
		_validate(methodName);
		if ((direction != ResultSet.FETCH_FORWARD) &&
				(direction != ResultSet.FETCH_REVERSE) &&
				(direction != ResultSet.FETCH_UNKNOWN)) {
			throw createSQLException(methodName, "invalid fetch direction");
		}
		fetchDirection = direction;
		logger.exiting(className, methodName);
	}

	/**
	 * Zero restores the connection's prefetch size. As in RDMResultSet.setFetchSize, a size above
	 * a positive maxRows is refused.
	 */
	@Override
	public void setFetchSize(int rows) throws SQLException {
		final String methodName = "setFetchSize";
		logger.entering(className, methodName, rows);
		_validate(methodName);
		if ((rows < 0) || ((maxRows > 0) && (rows > maxRows))) {
			throw createSQLException(methodName, "Invalid fetch size amount");
		}
		fetchSize = (rows == 0) ? conn.getPrefetchSize() : rows;
		logger.exiting(className, methodName);
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		final String methodName = "setMaxFieldSize";
		logger.entering(className, methodName, max);
		_validate(methodName);
		if (max < 0) {
			throw createSQLException(methodName, "Invalid max field size");
		}
		stmt.setMaxFieldSize(max);
		logger.exiting(className, methodName);
	}

	/**
	 * A fetch size above the new cap is lowered to it, so that the result set accepts it.
	 */
	@Override
	public void setMaxRows(int max) throws SQLException {
		final String methodName = "setMaxRows";
		logger.entering(className, methodName, max);
		_validate(methodName);
		if (max < 0) {
			throw createSQLException(methodName, "Invalid max rows");
		}
		maxRows = max;
		if ((maxRows > 0) && (fetchSize > maxRows)) {
			fetchSize = maxRows;
		}
		logger.exiting(className, methodName);
	}

	@Override
	public void setPoolable(boolean poolable) throws SQLException {
		final String methodName = "setPoolable";
		logger.entering(className, methodName, poolable);
		_validate(methodName);
		this.poolable = poolable;
		logger.exiting(className, methodName);
	}

	/**
	 * Zero (no limit) is the only timeout the engine offers.
	 */
	@Override
	public void setQueryTimeout(int seconds) throws SQLException {
		final String methodName = "setQueryTimeout";
		logger.entering(className, methodName, seconds);
		_validate(methodName);
		if (seconds < 0) {
			throw createSQLException(methodName, "Invalid query timeout");
		}
		if (seconds > 0) {
			throw createSQLFeatureNotSupportedException(methodName,
					"query timeouts are not supported");
		}
		logger.exiting(className, methodName);
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		final String methodName = "unwrap";
		logger.entering(className, methodName, iface);
		// Only this object itself can be unwrapped; any interface it does not implement is
		// rejected.
		if (!iface.isInstance(this)) {
			throw createSQLException(methodName, "not an instance");
		}
		T result = iface.cast(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Runs SQL text directly. The previous result set is closed and the warnings cleared first.
	 * Afterwards either rs holds the new result set or numModified the row count; under autocommit
	 * the connection's result sets are closed after an update, as in RDMPreparedStatement.
	 */
	private void _execDirect(String methodName, String sql, int autoGeneratedKeys,
			int[] columnIndexes, String[] columnNames) throws SQLException {
		_validate(methodName);
		_refusePrepared(methodName);
		closeResultSet();
		_clearWarnings();
		// A null result from nativeSQL means the escapes could not be parsed.
		if (escapeProcessing) {
			sql = RDMDriver.nativeSQL(sql);
			if (sql == null) {
				throw createSQLException(methodName, "invalid escape syntax");
			}
		}
		try {
			if (columnIndexes != null) {
				stmt.execDirect(sql, columnIndexes);
			} else if (columnNames != null) {
				stmt.execDirect(sql, columnNames);
			} else {
				stmt.execDirect(sql, autoGeneratedKeys);
			}
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		SQLWarning warning;
		if ((warning = stmt.getWarnings()) != null) {
			addWarning(warning);
		}
		if (numCols() == 0) {
			numModified = rowCount();
			if (conn._getAutoCommit()) {
				conn.closeResultSets();
			}
		} else {
			rs = new RDMResultSet(this, maxRows);
		}
	}

	private int _executeUpdate(String methodName, String sql) throws SQLException {
		_execDirect(methodName, sql, Statement.NO_GENERATED_KEYS, null, null);
		return _updateCount(methodName);
	}

	/**
	 * The statement has already run by this point. A statement that produced columns is only
	 * reported as an error afterwards, and its result set is closed.
	 */
	private int _updateCount(String methodName) throws SQLException {
		if (rs != null) {
			closeResultSet();
			throw createSQLException(methodName,
					"An update statement should not return a ResultSet");
		}
		return (int) numModified;
	}

	private boolean _getMoreResults(String methodName) throws SQLException {
		_validate(methodName);
		closeResultSet();
		boolean more;
		try {
			more = stmt.getMoreResults();
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		if (more) {
			if (numCols() == 0) {
				numModified = rowCount();
			} else {
				rs = new RDMResultSet(this, maxRows);
			}
		}
		return (rs != null);
	}

	/**
	 * JDBC forbids the methods that take SQL text on a PreparedStatement, whose handle holds the
	 * prepared statement.
	 */
	private void _refusePrepared(String methodName) throws SQLException {
		if (this instanceof PreparedStatement) {
			throw createSQLException(methodName,
					"method not allowed on a PreparedStatement");
		}
	}

	private void _checkKeysConstant(String methodName, int autoGeneratedKeys)
			throws SQLException {
		if ((autoGeneratedKeys != Statement.NO_GENERATED_KEYS) &&
				(autoGeneratedKeys != Statement.RETURN_GENERATED_KEYS)) {
			throw createSQLException(methodName, "invalid constant");
		}
	}

	/**
	 * Check the state of the statement to ensure that execution can proceed. Not part of the JDBC
	 * public API.
	 * @throws SQLException
	 */
	protected void _validate(String methodName) throws SQLException {
		if (stmt == null) {
			throw createSQLException(methodName, "Statement closed");
		}
	}

	/**
	 * Closes the current result set, if any, and drops the update count. Not part of the JDBC
	 * public API.
	 */
	protected void closeResultSet() throws SQLException {
		if (rs != null) {
			rs.close();
			rs = null;
		}
		numModified = -1;
	}

	/**
	 * Clears this statement's chain and the engine statement's own, which the engine appends to
	 * and does not clear before executing. Not part of the JDBC public API.
	 */
	protected void _clearWarnings() {
		warning = null;
		if (stmt != null) {
			stmt.clearWarnings();
		}
	}

	/**
	 * setNextWarning appends at the end of the existing chain.
	 */
	protected void addWarning(SQLWarning w) {
		if (warning == null) {
			warning = w;
		} else {
			warning.setNextWarning(w);
		}
	}

	protected RSQLStatement getSQLStatement() {
		return stmt;
	}

	protected long rowCount() {
		return stmt.getNumRows();
	}

	protected int numCols() {
		return stmt.getNumCols();
	}

	/**
	 * Logs and returns the exception without throwing it, so the caller writes "throw
	 * createSQLException(...)".
	 */
	protected SQLException createSQLException(String methodName, String msg) {
		SQLException ex = new SQLException(msg);
		logger.throwing(className, methodName, ex);
		return ex;
	}

	/**
	 * Same pattern for an engine error, which carries its own SQL state and code.
	 */
	protected SQLException createSQLException(String methodName, RDMException e) {
		SQLException ex = e.createSQLException();
		logger.throwing(className, methodName, ex);
		return ex;
	}

	protected SQLException createSQLFeatureNotSupportedException(String methodName, String msg) {
		SQLException ex = new SQLFeatureNotSupportedException(msg);
		logger.throwing(className, methodName, ex);
		return ex;
	}
}
