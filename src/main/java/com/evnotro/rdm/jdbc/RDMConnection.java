/*
 * Wraps one engine handle, rsql, behind the JDBC Connection interface. The constructor reads the
 * URL's properties into an RDMSettings, connects, then pushes auto commit, isolation and lock
 * timeout to the engine, freeing what it opened if any step fails. Most public methods follow one
 * shape: log entry, _validate, call rsql, turn an RDMException into a SQLException through
 * createSQLException, log exit. Auto commit, isolation and read only are answered from settings
 * without asking the engine, while their setters change the engine first and the settings after.
 * The statements list, locked by addStatement, removeStatement and closeResultSets, lets commit,
 * rollback and close reach every open statement.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.sql.RSQL;
import com.evnotro.rdm.sql.RSQLJNI;
import com.evnotro.rdm.sql.RSQLTCP;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMHostInfo;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.ClientInfoStatus;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * The physical connection: one engine connection, reached locally through RSQLJNI when the URL
 * has no host, or through RSQLTCP to the first listed server that answers. It keeps its own copy
 * of the URL's settings, so the URL object may be reused for other connections. rsql is null once
 * closed, and every validated method then fails with "invalid connection".
 */
public class RDMConnection implements Connection
{
	/**
	 * Engine option keywords for the settings an engine acts on after connecting; the open mode
	 * goes as "defaultOpenMode" inside the RSQL constructors. Auto commit is sent as "true" or
	 * "false", the isolation as its java.sql.Connection level and the lock timeout in seconds.
	 */
	static final String OPTION_AUTOCOMMIT = "autocommit";
	static final String OPTION_ISOLATION = "isolation";
	static final String OPTION_LOCKTIMEOUT = "locktimeout";

	/**
	 * Named for the whole API layer rather than this class, and RDMDatabaseMetaData uses the same
	 * name, so one logger setting traces both.
	 */
	private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
	/**
	 * Passed as the source class of every entering, exiting and throwing record.
	 */
	private static final String className = "RDMConnection";

	/**
	 * Null before the constructor connects, after a failed constructor and after close; _validate,
	 * isClosed, isValid and _setClientInfo each test it.
	 */
	private RSQL rsql;
	/**
	 * Replaced as a whole by _setClientInfo and changed one value at a time by setAutoCommit and
	 * setTransactionIsolation, each time only after the engine accepted the change.
	 */
	private RDMSettings settings;
	/**
	 * The URL text the connection was opened with, for DatabaseMetaData.getURL
	 */
	private String url;
	/**
	 * The open statements, closed with the connection and asked to close their result sets
	 */
	private LinkedList<RDMStatement> statements = new LinkedList<RDMStatement>();
	/**
	 * Numbers the unnamed savepoints
	 */
	private int savepointId = 0;

	/**
	 * Opens the engine connection described by url and applies its settings.
	 * 
	 * @param url
	 *            decoded RDM JDBC URL
	 * @throws SQLException
	 *             when no connection could be made or a setting is refused
	 */
	public RDMConnection(RDMJDBCURL url) throws SQLException
	{
		// Also the source method named in the throwing record if the constructor fails.
		String methodName = "RDMConnection";
		logger.entering(className, methodName, url);
		// Settings are read from the URL's properties before connecting, so applySettings has them
		// as soon as rsql exists.
		settings = new RDMSettings(url.getProperties());
		// Kept as text, so getURL needs no live URL object.
		this.url = url.toString();
		try {
			LinkedList<RDMHostInfo> hosts = url.getHostList();
			// A URL without hosts selects the in-process engine through RSQLJNI; any host selects
			// RSQLTCP.
			if (hosts.size() == 0) {
				rsql = new RSQLJNI(url);
			} else {
				// The hosts are tried in turn; the error of the last one is reported when none
				// connects.
				RDMException last = null;
				// Example: with hosts A, B and C, where A refuses and B connects, rsql is left on
				// B and C is never tried; if all three refuse, last holds the error from C.
				for (RDMHostInfo hostinfo : hosts) {
					try {
						rsql = new RSQLTCP(url, hostinfo);
						break;
					} catch (RDMException e) {
						last = e;
					}
				}
				// rsql is still null only when every host failed, and last is then set, since the
				// list is not empty.
				if (rsql == null) {
					throw last;
				}
			}
			// Inside the try, so a setting the engine refuses also frees the new connection below.
			applySettings(settings);
		} catch (RDMException e) {
			// Frees a connection made before a later step failed, so the engine is not left
			// holding it; an error from free is dropped so the original error is the one reported.
			if (rsql != null) {
				try {
					rsql.free();
				} catch (RDMException e2) {}
				// Leaves the object in the closed state that _validate checks for.
				rsql = null;
			}
			throw createSQLException(methodName, e);
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Hands the engine the settings it acts on after connecting.
	 */
	private void applySettings(RDMSettings s) throws RDMException
	{
		// Sent in this order; the first refused option throws and the later ones are not sent.
		rsql.setOption(OPTION_AUTOCOMMIT, s.getAutoCommit());
		rsql.setOption(OPTION_ISOLATION, s.getTransIsolation());
		rsql.setOption(OPTION_LOCKTIMEOUT, s.getLockTimeout());
	}

	@Override
	public void abort(Executor executor) throws SQLException
	{
		String methodName = "abort";
		logger.entering(className, methodName, executor);
		// Throws without checking rsql, so a closed connection gets the same feature-not-supported
		// error.
		throw createSQLFeatureNotSupportedException(methodName, "not supported");
	}

	@Override
	public void clearWarnings() throws SQLException
	{
		String methodName = "clearWarnings";
		logger.entering(className, methodName);
		_validate(methodName);
		try {
			// Warnings live in the engine; this object keeps no warning chain of its own.
			rsql.clearWarnings();
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Closes the open statements, then the engine connection. A second close does nothing.
	 */
	@Override
	public void close() throws SQLException
	{
		String methodName = "close";
		logger.entering(className, methodName);
		// This null test is what makes a repeated close do nothing.
		if (rsql != null) {
			try {
				// Loops over a copy so that a statement's close may change statements, for example
				// through removeStatement, without breaking the loop.
				for (RDMStatement stmt : new ArrayList<RDMStatement>(statements)) {
					stmt.close();
				}
				// The engine connection is freed only after every statement closed; if a
				// statement's close throws, free is not reached, yet the finally still runs.
				rsql.free();
			} catch (RDMException e) {
				throw createSQLException(methodName, e);
			} finally {
				// Runs on success and on failure alike, so after any close the connection reports
				// closed and holds no statements.
				rsql = null;
				statements.clear();
			}
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Result sets are closed at commit (CLOSE_CURSORS_AT_COMMIT).
	 */
	@Override
	public void commit() throws SQLException
	{
		String methodName = "commit";
		logger.entering(className, methodName);
		_validate(methodName);
		// Result sets close before the engine commit, so they are closed even when the commit then
		// fails.
		closeResultSets();
		try {
			rsql.commit();
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		logger.exiting(className, methodName);
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException
	{
		String methodName = "createArrayOf";
		logger.entering(className, methodName, new Object[] {typeName, elements});
		throw createSQLFeatureNotSupportedException(methodName, "Array fields are not supported");
	}

	@Override
	public Blob createBlob() throws SQLException
	{
		String methodName = "createBlob";
		logger.entering(className, methodName);
		_validate(methodName);
		// The Blob is built without any reference to this connection; the check only refuses a
		// closed connection.
		Blob x = new RDMBlob();
		logger.exiting(className, methodName, x);
		return x;
	}

	@Override
	public Clob createClob() throws SQLException
	{
		String methodName = "createClob";
		logger.entering(className, methodName);
		_validate(methodName);
		Clob x = new RDMClob();
		logger.exiting(className, methodName, x);
		return x;
	}

	@Override
	public NClob createNClob() throws SQLException
	{
		String methodName = "createNClob";
		logger.entering(className, methodName);
		_validate(methodName);
		NClob x = new RDMNClob();
		logger.exiting(className, methodName, x);
		return x;
	}

	@Override
	public SQLXML createSQLXML() throws SQLException
	{
		String methodName = "createSQLXML";
		logger.entering(className, methodName);
		throw createSQLFeatureNotSupportedException(methodName, "SQLXML fields are not supported");
	}

	@Override
	public Statement createStatement() throws SQLException
	{
		String methodName = "createStatement";
		logger.entering(className, methodName);
		_validate(methodName);
		Statement stmt = new RDMStatement(this);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
	{
		String methodName = "createStatement";
		logger.entering(className, methodName, new Object[] { resultSetType, resultSetConcurrency});
		_validate(methodName);
		Statement stmt = new RDMStatement(this, resultSetType, resultSetConcurrency);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		String methodName = "createStatement";
		logger.entering(className, methodName, new Object[] { resultSetType, resultSetConcurrency, resultSetHoldability});
		_validate(methodName);
		// Holdability is checked but not passed on, since the only accepted value is the one
		// result sets always have.
		_checkHoldability(methodName, resultSetHoldability);
		Statement stmt = new RDMStatement(this, resultSetType, resultSetConcurrency);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException
	{
		String methodName = "createStruct";
		logger.entering(className, methodName, new Object[] { typeName, attributes});
		throw createSQLFeatureNotSupportedException(methodName, "Struct fields are not supported");
	}

	@Override
	public boolean getAutoCommit() throws SQLException
	{
		String methodName = "getAutoCommit";
		logger.entering(className, methodName);
		_validate(methodName);
		// Answered from settings without asking the engine, so it is the last value set by the
		// constructor, setAutoCommit or setClientInfo.
		boolean flag = settings.getAutoCommit();
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * Catalogs are not supported, so there is none.
	 */
	@Override
	public String getCatalog() throws SQLException
	{
		String methodName = "getCatalog";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, null);
		return null;
	}

	/**
	 * Client info properties are the settings, named by the RDMSettings.PROP_* keys.
	 */
	@Override
	public String getClientInfo(String name) throws SQLException
	{
		String methodName = "getClientInfo";
		logger.entering(className, methodName, name);
		_validate(methodName);
		// Properties.getProperty gives null for a name that is not set, so an unknown name answers
		// null.
		String str = settings.getProperties().getProperty(name);
		logger.exiting(className, methodName, str);
		return str;
	}

	@Override
	public Properties getClientInfo() throws SQLException
	{
		String methodName = "getClientInfo";
		logger.entering(className, methodName);
		_validate(methodName);
		Properties properties = settings.getProperties();
		logger.exiting(className, methodName, properties);
		return properties;
	}

	/**
	 * Matches RDMResultSet.getHoldability.
	 */
	@Override
	public int getHoldability() throws SQLException
	{
		String methodName = "getHoldability";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, ResultSet.CLOSE_CURSORS_AT_COMMIT);
		return ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException
	{
		String methodName = "getMetaData";
		logger.entering(className, methodName);
		_validate(methodName);
		// A new metadata object on each call; it holds this connection and reads the URL and read
		// only mode from it when asked.
		DatabaseMetaData meta = new RDMDatabaseMetaData(this);
		logger.exiting(className, methodName, meta);
		return meta;
	}

	@Override
	public int getNetworkTimeout() throws SQLException
	{
		String methodName = "getNetworkTimeout";
		logger.entering(className, methodName);
		throw createSQLFeatureNotSupportedException(methodName, "not supported");
	}

	@Override
	public String getSchema() throws SQLException
	{
		String methodName = "getSchema";
		logger.entering(className, methodName);
		throw createSQLFeatureNotSupportedException(methodName, "not supported");
	}

	@Override
	public int getTransactionIsolation() throws SQLException
	{
		String methodName = "getTransactionIsolation";
		logger.entering(className, methodName);
		_validate(methodName);
		// From settings, so it keeps its initial value until setTransactionIsolation or
		// setClientInfo changes it.
		int level = settings.getTransIsolation();
		logger.exiting(className, methodName, level);
		return level;
	}

	/**
	 * No type is mapped, so the map is always empty.
	 */
	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException
	{
		String methodName = "getTypeMap";
		logger.entering(className, methodName);
		_validate(methodName);
		// A fresh map on each call, so a caller's changes to it affect nothing here.
		Map<String, Class<?>> map = new HashMap<String, Class<?>>();
		logger.exiting(className, methodName, map);
		return map;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException
	{
		String methodName = "getWarnings";
		logger.entering(className, methodName);
		_validate(methodName);
		SQLWarning warnings;
		try {
			// Whatever the engine returns is passed through unchanged.
			warnings = rsql.getWarnings();
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		logger.exiting(className, methodName, warnings);
		return warnings;
	}

	@Override
	public boolean isClosed() throws SQLException
	{
		String methodName = "isClosed";
		logger.entering(className, methodName);
		// No _validate here: a closed connection must answer true rather than throw.
		boolean flag = (rsql == null);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * Read only exactly when the databases were opened in READONLY mode.
	 */
	@Override
	public boolean isReadOnly() throws SQLException
	{
		String methodName = "isReadOnly";
		logger.entering(className, methodName);
		_validate(methodName);
		boolean flag = settings.getReadOnlyMode();
		logger.exiting(className, methodName, flag);
		return flag;
	}

	@Override
	public boolean isValid(int timeout) throws SQLException
	{
		String methodName = "isValid";
		logger.entering(className, methodName, timeout);
		// The timeout is checked even on a closed connection, then not used: no engine call is
		// made, so the answer only says whether close has run. Example: isValid(5) on an open
		// connection is true, isValid(-1) throws.
		if (timeout < 0) {
			throw createSQLException(methodName, "invalid timeout");
		}
		boolean flag = (rsql != null);
		logger.exiting(className, methodName, flag);
		return flag;
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		String methodName = "isWrapperFor";
		logger.entering(className, methodName, iface);
		// True for Connection, AutoCloseable, java.sql.Wrapper and RDMConnection itself; this
		// connection wraps nothing else.
		boolean result = iface.isInstance(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public String nativeSQL(String sql) throws SQLException
	{
		String methodName = "nativeSQL";
		logger.entering(className, methodName, sql);
		_validate(methodName);
		// A null result from nativeSQL means the escapes could not be parsed.
		String str = RDMDriver.nativeSQL(sql);
		if (str == null) {
			throw createSQLException(methodName, "invalid escape syntax");
		}
		logger.exiting(className, methodName, str);
		return str;
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException
	{
		String methodName = "prepareCall";
		logger.entering(className, methodName, sql);
		_validate(methodName);
		CallableStatement stmt = new RDMCallableStatement(this, sql);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		String methodName = "prepareCall";
		logger.entering(className, methodName, new Object[] { sql, resultSetType, resultSetConcurrency});
		_validate(methodName);
		CallableStatement stmt = new RDMCallableStatement(this, sql, resultSetType, resultSetConcurrency);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		String methodName = "prepareCall";
		logger.entering(className, methodName, new Object[] { sql, resultSetType, resultSetConcurrency, resultSetHoldability});
		_validate(methodName);
		// As for statements, holdability is checked and then not passed on.
		_checkHoldability(methodName, resultSetHoldability);
		CallableStatement stmt = new RDMCallableStatement(this, sql, resultSetType, resultSetConcurrency);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException
	{
		String methodName = "prepareStatement";
		logger.entering(className, methodName, sql);
		_validate(methodName);
		PreparedStatement stmt = new RDMPreparedStatement(this, sql);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException
	{
		String methodName = "prepareStatement";
		logger.entering(className, methodName, new Object[] { sql, autoGeneratedKeys});
		_validate(methodName);
		PreparedStatement stmt = new RDMPreparedStatement(this, sql, autoGeneratedKeys);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException
	{
		String methodName = "prepareStatement";
		logger.entering(className, methodName, new Object[] { sql, columnIndexes});
		_validate(methodName);
		PreparedStatement stmt = new RDMPreparedStatement(this, sql, columnIndexes);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException
	{
		String methodName = "prepareStatement";
		logger.entering(className, methodName, new Object[] { sql, columnNames});
		_validate(methodName);
		PreparedStatement stmt = new RDMPreparedStatement(this, sql, columnNames);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException
	{
		String methodName = "prepareStatement";
		logger.entering(className, methodName, new Object[] { sql, resultSetType, resultSetConcurrency});
		_validate(methodName);
		PreparedStatement stmt = new RDMPreparedStatement(this, sql, resultSetType, resultSetConcurrency);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException
	{
		String methodName = "prepareStatement";
		logger.entering(className, methodName, new Object[] { sql, resultSetType, resultSetConcurrency, resultSetHoldability});
		_validate(methodName);
		_checkHoldability(methodName, resultSetHoldability);
		PreparedStatement stmt = new RDMPreparedStatement(this, sql, resultSetType, resultSetConcurrency);
		logger.exiting(className, methodName, stmt);
		return stmt;
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException
	{
		String methodName = "releaseSavepoint";
		logger.entering(className, methodName, savepoint);
		_validate(methodName);
		// The savepoint is checked before the engine is called, so a null or foreign savepoint
		// never reaches rsql.
		String name = _savepointName(methodName, savepoint);
		try {
			rsql.releaseSavepoint(name);
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Result sets are closed at rollback, as at commit.
	 */
	@Override
	public void rollback() throws SQLException
	{
		String methodName = "rollback";
		logger.entering(className, methodName);
		_validate(methodName);
		// Same order as commit: result sets first, then the engine.
		closeResultSets();
		try {
			rsql.rollback();
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		logger.exiting(className, methodName);
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException
	{
		String methodName = "rollback";
		logger.entering(className, methodName, savepoint);
		_validate(methodName);
		String name = _savepointName(methodName, savepoint);
		try {
			// The engine knows a savepoint only by its internal name, the one _setSavepoint
			// created it under.
			rsql.rollbackToSavepoint(name);
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Turning auto commit on commits an open transaction first, as JDBC asks.
	 */
	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException
	{
		String methodName = "setAutoCommit";
		logger.entering(className, methodName, autoCommit);
		_validate(methodName);
		try {
			// Commits only when switching from off to on while the engine's transStatus is true.
			// Example: off with work pending, setAutoCommit(true) closes result sets, commits,
			// then sets the option; setAutoCommit(false), or true when already on, only sets the
			// option.
			if (autoCommit && !settings.getAutoCommit() && rsql.transStatus()) {
				closeResultSets();
				rsql.commit();
			}
			rsql.setOption(OPTION_AUTOCOMMIT, autoCommit);
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		// Updated only after the engine accepted the option; if setOption fails after the commit,
		// the commit stands while settings keep the old mode.
		settings.setAutoCommit(autoCommit);
		logger.exiting(className, methodName);
	}

	/**
	 * Catalogs are not supported, so the request is ignored, as JDBC allows.
	 */
	@Override
	public void setCatalog(String catalog) throws SQLException
	{
		String methodName = "setCatalog";
		logger.entering(className, methodName, catalog);
		// The check still runs, so a closed connection fails here as it does elsewhere.
		_validate(methodName);
		logger.exiting(className, methodName);
	}

	/**
	 * Sets one setting. The settings an engine acts on after connecting are handed to it; the open
	 * mode stays the one the databases were opened with.
	 */
	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException
	{
		String methodName = "setClientInfo";
		logger.entering(className, methodName, new Object[] { name, value});
		// Changes the Properties that settings hands out, then rebuilds every setting from them; a
		// null value removes the key, so that setting takes its default.
		Properties properties = settings.getProperties();
		if (value == null) {
			properties.remove(name);
		} else {
			properties.setProperty(name, value);
		}
		// No _validate: a closed connection has to be reported as SQLClientInfoException, which
		// _setClientInfo does itself.
		_setClientInfo(methodName, properties);
		logger.exiting(className, methodName);
	}

	/**
	 * Replaces the settings: one that is absent from properties takes its default, as JDBC asks
	 * for a cleared property. The open mode stays the one the databases were opened with.
	 */
	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException
	{
		String methodName = "setClientInfo";
		logger.entering(className, methodName, properties);
		// Works on a copy because _setClientInfo adds the open mode key; a null argument gives an
		// empty copy, putting every setting back to its default.
		Properties copy = new Properties();
		if (properties != null) {
			copy.putAll(properties);
		}
		_setClientInfo(methodName, copy);
		logger.exiting(className, methodName);
	}

	@Override
	public void setHoldability(int holdability) throws SQLException
	{
		String methodName = "setHoldability";
		logger.entering(className, methodName, holdability);
		_validate(methodName);
		// Accepted only for CLOSE_CURSORS_AT_COMMIT, which is already in force, so nothing is
		// stored.
		_checkHoldability(methodName, holdability);
		logger.exiting(className, methodName);
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
	{
		String methodName = "setNetworkTimeout";
		logger.entering(className, methodName, new Object[] { executor, milliseconds});
		throw createSQLFeatureNotSupportedException(methodName, "not supported");
	}

	/**
	 * The databases are opened read only or not when connecting (open mode READONLY), so only the
	 * current mode is accepted.
	 */
	@Override
	public void setReadOnly(boolean readOnly) throws SQLException
	{
		String methodName = "setReadOnly";
		logger.entering(className, methodName, readOnly);
		_validate(methodName);
		// Example: opened READONLY, setReadOnly(true) passes and setReadOnly(false) throws; opened
		// in any other mode, the reverse.
		if (readOnly != settings.getReadOnlyMode()) {
			throw createSQLException(methodName,
					"read only mode is set by the open mode when connecting");
		}
		logger.exiting(className, methodName);
	}

	@Override
	public Savepoint setSavepoint() throws SQLException
	{
		String methodName = "setSavepoint";
		logger.entering(className, methodName);
		_validate(methodName);
		// Pre-increment makes the first unnamed savepoint 1, then 2 and so on; the counter
		// advances even if the engine then refuses the savepoint.
		RDMSavepoint savepoint = _setSavepoint(methodName, new RDMSavepoint(++savepointId));
		logger.exiting(className, methodName, savepoint);
		return savepoint;
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException
	{
		String methodName = "setSavepoint";
		logger.entering(className, methodName, name);
		_validate(methodName);
		// Only null is refused here; any other name goes on to RDMSavepoint and the engine.
		if (name == null) {
			throw createSQLException(methodName, "invalid savepoint name");
		}
		RDMSavepoint savepoint = _setSavepoint(methodName, new RDMSavepoint(name));
		logger.exiting(className, methodName, savepoint);
		return savepoint;
	}

	@Override
	public void setSchema(String schema) throws SQLException
	{
		String methodName = "setSchema";
		logger.entering(className, methodName, schema);
		throw createSQLFeatureNotSupportedException(methodName, "not supported");
	}

	/**
	 * TRANSACTION_NONE is refused, since the engine always runs transactions.
	 */
	@Override
	public void setTransactionIsolation(int level) throws SQLException
	{
		String methodName = "setTransactionIsolation";
		logger.entering(className, methodName, level);
		_validate(methodName);
		// Any value but these four levels, for example TRANSACTION_NONE or -1, stops here before
		// the engine is called.
		if ((level != Connection.TRANSACTION_READ_UNCOMMITTED) &&
				(level != Connection.TRANSACTION_READ_COMMITTED) &&
				(level != Connection.TRANSACTION_REPEATABLE_READ) &&
				(level != Connection.TRANSACTION_SERIALIZABLE)) {
			throw createSQLException(methodName, "invalid transaction isolation level");
		}
		try {
			rsql.setOption(OPTION_ISOLATION, level);
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		// Stored only after the engine accepted the level, so a refusal leaves
		// getTransactionIsolation unchanged.
		settings.setTransIsolation(level);
		logger.exiting(className, methodName);
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException
	{
		String methodName = "setTypeMap";
		logger.entering(className, methodName, map);
		throw createSQLFeatureNotSupportedException(methodName, "type maps are not supported");
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		String methodName = "unwrap";
		logger.entering(className, methodName, iface);
		// Checked with isInstance rather than by catching a failed cast, so a wrong interface
		// gives a SQLException.
		if (!iface.isInstance(this)) {
			throw createSQLException(methodName, "not an instance");
		}
		T result = iface.cast(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * The auto commit mode, without logging. Not part of the JDBC public API.
	 */
	boolean _getAutoCommit()
	{
		// No _validate, so it still answers from settings after close.
		return settings.getAutoCommit();
	}

	/**
	 * Closes the result sets of every open statement of this connection. Not part of the JDBC
	 * public API.
	 */
	void closeResultSets() throws SQLException
	{
		// Locks the same list as addStatement and removeStatement, so statements are not added or
		// removed during the loop.
		synchronized (statements) {
			for (RDMStatement stmt : statements) {
				// A statement without a current result set is skipped.
				if (stmt.rs != null) {
					stmt.rs.close();
				}
			}
		}
	}

	/**
	 * The engine connection that statements are made on.
	 */
	RSQL getRSQL()
	{
		// Unchecked: gives null once the connection is closed.
		return rsql;
	}

	/**
	 * The URL text the connection was opened with. Not part of the JDBC public API.
	 */
	String getURL()
	{
		return url;
	}

	/**
	 * The default fetch size of this connection's statements.
	 */
	int getPrefetchSize()
	{
		return settings.getPrefetchSize();
	}

	void addStatement(RDMStatement stmt)
	{
		// Synchronized on the list itself, the monitor closeResultSets also holds.
		synchronized (statements) {
			statements.add(stmt);
		}
	}

	void removeStatement(RDMStatement stmt)
	{
		// Same monitor as addStatement, so a removal waits for a running closeResultSets.
		synchronized (statements) {
			statements.remove(stmt);
		}
	}

	/**
	 * Creates the savepoint in the engine under its internal name.
	 */
	private RDMSavepoint _setSavepoint(String methodName, RDMSavepoint savepoint) throws SQLException
	{
		// Checked from settings before the engine call, so no savepoint reaches the engine in auto
		// commit mode.
		if (settings.getAutoCommit()) {
			throw createSQLException(methodName, "savepoints are not available in auto commit mode");
		}
		try {
			// The same object is returned, so its internal name later finds this engine savepoint
			// for release or rollback.
			rsql.createSavepoint(savepoint.getInternalName());
		} catch (RDMException e) {
			throw createSQLException(methodName, e);
		}
		return savepoint;
	}

	private String _savepointName(String methodName, Savepoint savepoint) throws SQLException
	{
		// instanceof is false for null too, so null and savepoints from other drivers both give
		// invalid savepoint.
		if (!(savepoint instanceof RDMSavepoint)) {
			throw createSQLException(methodName, "invalid savepoint");
		}
		return ((RDMSavepoint) savepoint).getInternalName();
	}

	private void _checkHoldability(String methodName, int holdability) throws SQLException
	{
		// Example: HOLD_CURSORS_OVER_COMMIT gives SQLFeatureNotSupportedException,
		// CLOSE_CURSORS_AT_COMMIT returns normally, and any other number gives a plain
		// SQLException.
		if (holdability == ResultSet.HOLD_CURSORS_OVER_COMMIT) {
			throw createSQLFeatureNotSupportedException(methodName, "holdable cursors are not supported");
		}
		if (holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
			throw createSQLException(methodName, "invalid holdability");
		}
	}

	/**
	 * The new settings are built apart and take effect only when the engine accepts them, so a
	 * failure leaves the old ones in place. The failed-properties map names every given key.
	 */
	private void _setClientInfo(String methodName, Properties properties) throws SQLClientInfoException
	{
		// Tested before the open mode key is added, so here the failed map lists only the keys the
		// caller gave.
		if (rsql == null) {
			throw _createSQLClientInfoException(methodName, "invalid connection", properties, null);
		}
		// Overwrites any open mode the caller gave with the current one, since databases are
		// opened only when connecting.
		properties.setProperty(RDMSettings.PROP_OPENMODE, settings.getOpenMode());
		RDMSettings newSettings;
		try {
			// RDMSettings throws NumberFormatException on a value it cannot read as a number,
			// caught below.
			newSettings = new RDMSettings(properties);
			applySettings(newSettings);
		} catch (NumberFormatException e) {
			throw _createSQLClientInfoException(methodName, e.toString(), properties, e);
		} catch (RDMException e) {
			throw _createSQLClientInfoException(methodName, e.getMessage(), properties, e);
		}
		// Reached only when both building and applying succeeded.
		settings = newSettings;
	}

	private SQLClientInfoException _createSQLClientInfoException(String methodName, String error,
			Properties properties, Throwable cause)
	{
		Map<String, ClientInfoStatus> failed = new HashMap<String, ClientInfoStatus>();
		// Every key is reported with REASON_UNKNOWN, since the failure is not traced to one
		// property; after the open mode key was added at the start of _setClientInfo, it is listed
		// too.
		for (String name : properties.stringPropertyNames()) {
			failed.put(name, ClientInfoStatus.REASON_UNKNOWN);
		}
		SQLClientInfoException sqlex = new SQLClientInfoException(error, failed, cause);
		logger.throwing(className, methodName, sqlex);
		return sqlex;
	}

	/**
	 * Logs and returns the exception, so callers write "throw createSQLException(...)".
	 */
	private SQLException createSQLException(String methodName, String error)
	{
		SQLException sqlex = new SQLException(error);
		logger.throwing(className, methodName, sqlex);
		return sqlex;
	}

	/**
	 * Same pattern for an engine error, which carries its own SQL state and code.
	 */
	private SQLException createSQLException(String methodName, RDMException e)
	{
		// The engine error builds its own SQLException, so its SQL state and code carry through.
		SQLException sqlex = e.createSQLException();
		logger.throwing(className, methodName, sqlex);
		return sqlex;
	}

	private SQLException createSQLFeatureNotSupportedException(String methodName, String error)
	{
		SQLException sqlex = new SQLFeatureNotSupportedException(error);
		logger.throwing(className, methodName, sqlex);
		return sqlex;
	}

	/**
	 * rsql is null exactly when close has run.
	 */
	private void _validate(String methodName) throws SQLException
	{
		if (rsql == null) {
			throw createSQLException(methodName, "invalid connection");
		}
	}
}
