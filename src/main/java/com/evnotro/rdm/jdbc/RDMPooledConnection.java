package com.evnotro.rdm.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * A physical connection kept by a pool. getConnection hands out RDMLogicalConnection handles over
 * it, one open at a time; the handles tell this object when they close or meet an error, and it
 * passes that on to the registered listeners.
 */
public class RDMPooledConnection implements PooledConnection {
	private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
	private static final String className = "RDMPooledConnection";

	/**
	 * The code the logical connection passes to connNotify when it has closed.
	 */
	static final int HANDLE_CLOSED = 0;

	/**
	 * Null once close has run.
	 */
	private RDMConnection physical;
	/**
	 * The handle last given out, or null when it has been closed.
	 */
	private RDMLogicalConnection logical;
	private ArrayList<ConnectionEventListener> connectionListeners = new ArrayList<ConnectionEventListener>();

	public RDMPooledConnection(RDMConnection physical) {
		this.physical = physical;
	}

	/**
	 * A handle still open from an earlier call is closed first, without an event, as JDBC asks.
	 */
	@Override
	public Connection getConnection() throws SQLException {
		final String methodName = "getConnection";
		logger.entering(className, methodName);
		if (physical == null) {
			throw createSQLException(methodName, "invalid connection");
		}
		closeHandle();
		logical = new RDMLogicalConnection(this, physical);
		logger.exiting(className, methodName, logical);
		return logical;
	}

	/**
	 * Closes the open handle and the physical connection. A second close does nothing.
	 */
	@Override
	public void close() throws SQLException {
		final String methodName = "close";
		logger.entering(className, methodName);
		if (physical != null) {
			closeHandle();
			RDMConnection conn = physical;
			physical = null;
			try {
				conn.close();
			} catch (SQLException e) {
				logger.throwing(className, methodName, e);
				throw e;
			}
		}
		logger.exiting(className, methodName);
	}

	@Override
	public void addConnectionEventListener(ConnectionEventListener listener) {
		final String methodName = "addConnectionEventListener";
		logger.entering(className, methodName, listener);
		connectionListeners.add(listener);
		logger.exiting(className, methodName);
	}

	@Override
	public void removeConnectionEventListener(ConnectionEventListener listener) {
		final String methodName = "removeConnectionEventListener";
		logger.entering(className, methodName, listener);
		connectionListeners.remove(listener);
		logger.exiting(className, methodName);
	}

	/**
	 * The driver pools no statements and never sends a statement event, so the listener is not
	 * kept.
	 */
	@Override
	public void addStatementEventListener(StatementEventListener listener) {
		final String methodName = "addStatementEventListener";
		logger.entering(className, methodName, listener);
		logger.exiting(className, methodName);
	}

	@Override
	public void removeStatementEventListener(StatementEventListener listener) {
		final String methodName = "removeStatementEventListener";
		logger.entering(className, methodName, listener);
		logger.exiting(className, methodName);
	}

	/**
	 * Called by the open logical connection: code 0 when it has closed, code 1 with the error it
	 * met. A handle that this object closes itself finds logical already null, so its close sends
	 * no event.
	 */
	void connNotify(int code, SQLException ex) {
		ConnectionEvent event;
		if (code == HANDLE_CLOSED) {
			if (logical == null) {
				return;
			}
			logical = null;
			event = new ConnectionEvent(this);
		} else {
			event = new ConnectionEvent(this, ex);
		}
		// A copy, so a listener may remove itself while it is told
		for (ConnectionEventListener listener : new ArrayList<ConnectionEventListener>(connectionListeners)) {
			if (code == HANDLE_CLOSED) {
				listener.connectionClosed(event);
			} else {
				listener.connectionErrorOccurred(event);
			}
		}
	}

	private void closeHandle() throws SQLException {
		if (logical != null) {
			RDMLogicalConnection handle = logical;
			logical = null;
			handle.close();
		}
	}

	/**
	 * Logs and returns the exception, so callers write "throw createSQLException(...)".
	 */
	private SQLException createSQLException(String methodName, String msg) {
		SQLException ex = new SQLException(msg);
		logger.throwing(className, methodName, ex);
		return ex;
	}
}
