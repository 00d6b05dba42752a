package com.evnotro.rdm.sql;

import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMNoMoreDataException;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.sql.SQLWarning;

/**
 * A TCP implementation of the <code>RSQLStatement</code> interface. It talks
 * to the server over the RPC of its <code>RSQLTCP</code> connection.
 *
 */
public class RSQLTCPStatement implements RSQLStatement {

	/* the statement handle */

	private long handle;

	/* the warning pointer */

	private SQLWarning warnings;

	/* the index of the next parameter for put/get data */

	private short next_parm;

	/* the statement type */

	private int type;

	/* the number of parameters in a prepared SQL statement */

	private int numparms;

	/* the number of columns in the result set */

	private int numcols;

	/* the number of rows in the result set */

	private long numrows;

	/* the maximum field size */

	private int maxFieldSize;

	/* the RSQL implementation */

	private RSQLTCP rsql;

	/* the RPC shared with the connection */

	private RPC rpc;

	/* flag set if this insert statement will generate a key value */

	private short needKeys;

	/* array of column indexes that may generate key values */

	private int[] columnIndexes;

	/* array of column names that may generate key values */

	private String[] columnNames;

	/* name of the generated key column */

	private String generatedKeyName;

	/* array of generated key values */

	private long[] generatedKeys;

	/* parameter data */

	private int paramMode;
	private int paramType;
	private int paramLen;
	private boolean paramNullable;
	private String paramName;

	/* cursor status */

	private short cursorStatus;

	/* error code from executing the last statement */

	private int errorCode;

	/* error info message */

	private String errorInfoMsg;

	/**
	 * Construct an <code>RSQLStatement</code> from the <code>RSQL</code>
	 * connection.
	 * 
	 * @param sql
	 *            - an <code>RSQLTCP</code> instance.
	 */
	public RSQLTCPStatement(RSQLTCP sql, boolean Scrollable, boolean Updatable)
			throws RDMException {
		/* -1 until the server hands out a statement handle */
		handle = -1;

		/*
		 ** Check for valid connection
		 */
		if (sql == null) {
			throw new RDMSQLException();
		}

		/*
		 ** Save the connection and its RPC
		 */
		rsql = sql;
		rpc = sql.getRPC();

		/* Allocate a statement handle */
		if (rdmSqlAllocStmt(sql.getConnHandle(), Scrollable, Updatable) != 0) {
			throw new RDMSQLException(sql, "rdmsqlAllocStmt()");
		}
		/*
		 * Initialize the warnings, the number of parameters and result cols
		 * to 0 as well as generated key data, and set the maxFieldSize to 0
		 */
		warnings = null;
		numparms = 0;
		numcols = 0;
		numrows = 0;
		generatedKeys = null;
		generatedKeyName = null;
		maxFieldSize = 0;
	}

	private int rdmSqlAllocStmt(long conn_handle, boolean Scrollable,
			boolean Updatable) throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL AllocStmt");
				rpc.sendInt64(conn_handle);
				rpc.sendInt16((short) (Scrollable ? 1 : 0));
				rpc.sendInt16((short) (Updatable ? 1 : 0));
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0)
					handle = rpc.getInt64();
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private void rdmStmtFree(int option) throws IOException {
		synchronized (rpc) {
			rpc.sendFcnID("SQL FreeStmt");
			rpc.sendInt64(handle);
			rpc.sendInt16((short) option);
			rpc.flush();

			/* the status is ignored, as the native close and free return none */
			rpc.getInt32();
		}
	}

	private int rdmStmtPrepare(String stmt) throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL Prepare");
				rpc.sendInt64(handle);
				rpc.sendString(stmt);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0) {
					type = rpc.getInt16();
					numparms = rpc.getInt16();
					numcols = rpc.getInt16();
				}
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmStmtExecDirect(String stmt) throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL ExecDirect");
				rpc.sendInt64(handle);
				rpc.sendString(stmt);
				rpc.sendInt16(needKeys);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0 || ret == RSQLErrorCode.sTRUNCATE) {
					type = rpc.getInt16();
					numcols = rpc.getInt16();
					getKeys();
				}
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmStmtExecute(RSQLParam[] params) throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL Execute");
				rpc.sendInt64(handle);
				rpc.sendInt16(needKeys);
				rpc.sendInt16((short) (params == null ? 0 : params.length));
				if (params != null) {
					for (RSQLParam p : params) {
						rpc.sendInt16(p.getMode());
						if (p.isNull())
							rpc.sendInt32(BType.tNOVAL);
						else
							p.send(rpc);
					}
				}
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0 || ret == RSQLErrorCode.sTRUNCATE)
					getResults(params);
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmStmtParamData(RSQLParam[] params) throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL ParamData");
				rpc.sendInt64(handle);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == RSQLErrorCode.sNEEDDATA)
					next_parm = rpc.getInt16();
				else if (ret == 0 || ret == RSQLErrorCode.sTRUNCATE)
					getResults(params);
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	/**
	 * Reads what follows a successful execute: the column count, the
	 * generated keys and the values of the output parameters.
	 */
	private void getResults(RSQLParam[] params) throws IOException {
		numcols = rpc.getInt16();
		getKeys();
		if (params != null) {
			for (RSQLParam p : params) {
				if (p.getMode() == 2 || p.getMode() == 3) {
					if (rpc.getInt32() == BType.tNOVAL) {
						p.setNull(true);
					} else {
						p.setNull(false);
						p.set(rpc);
					}
				}
			}
		}
	}

	/**
	 * Reads the generated keys of an execution: a count, then, if there are
	 * any, the column index, the column name and the key values.
	 */
	private void getKeys() throws IOException {
		int nKeys = rpc.getInt32();
		if (nKeys > 0) {
			int columnIndex = rpc.getInt32();
			String columnName = rpc.getString();
			long[] keys = new long[nKeys];
			for (int ii = 0; ii < nKeys; ++ii) {
				keys[ii] = rpc.getInt64();
			}
			setGeneratedKeys(columnIndex, columnName, keys);
		}
	}

	private int rdmStmtPutData(int param_type, byte[] args) throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL PutData");
				rpc.sendInt64(handle);
				rpc.sendInt32(param_type);
				rpc.sendBytes(args);
				rpc.flush();

				return rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmStmtGetRowCount() throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL GetRowCount");
				rpc.sendInt64(handle);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0)
					numrows = rpc.getInt64();
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmStmtGetCursorStatus() throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL GetCursorStatus");
				rpc.sendInt64(handle);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0)
					cursorStatus = rpc.getInt16();
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmStmtMoreResults() throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL MoreResults");
				rpc.sendInt64(handle);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0) {
					type = rpc.getInt16();
					numcols = rpc.getInt16();
				} else if (ret == RSQLErrorCode.sNODATA) {
					/* no result set is left to fetch from */
					numcols = 0;
				}
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmStmtGetParamDescr(short param) throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL GetParamDescr");
				rpc.sendInt64(handle);
				rpc.sendInt16(param);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0) {
					paramType = rpc.getInt32();
					paramMode = rpc.getInt16();
					paramLen = rpc.getInt32();
					paramNullable = (rpc.getInt16() != 0);
				}
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmStmtGetParamName(short param) throws RDMException {
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL GetParamName");
				rpc.sendInt64(handle);
				rpc.sendInt16(param);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret == 0)
					paramName = rpc.getString();
				return ret;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	/**
	 * Get the RPC shared with the connection.
	 * 
	 * @return instance of <code>RPC</code>.
	 */
	protected RPC getRPC() {
		return rpc;
	}

	/**
	 * Validate the specified column index matches one of the indexes specified
	 * in the previous prepare or execDirect call.
	 * 
	 * @param columnIndex
	 *            - an array column index to validate.
	 * @return <code>boolean</code> - true if the index is valid.
	 */
	private boolean validateColumnIndex(int columnIndex) {
		boolean ret = false;

		if (columnIndexes != null) {
			for (int ii : columnIndexes) {
				if (ii == columnIndex) {
					ret = true;
					break;
				}
			}
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * Validate the specified column name matches one of the columns specified
	 * in the previous prepare or execDirect call.
	 * 
	 * @param columnName
	 *            - an column name to validate.
	 * @return <code>boolean</code> - true if the column name is valid.
	 */
	private boolean validateColumnName(String columnName) {
		boolean ret = false;

		if (columnNames != null) {
			for (String s : columnNames) {
				if (s.equals(columnName)) {
					ret = true;
					break;
				}
			}
		} else {
			ret = true;
		}
		return ret;
	}

	/**
	 * Set the generated keys and column name.
	 * 
	 * @param columnIndex
	 *            - an array column index to validate.
	 * @param columnName
	 *            - an column name to validate.
	 * @param generatedKeys
	 *            - an array of <code>long</code>values.
	 */
	private void setGeneratedKeys(int columnIndex, String columnName,
			long[] generatedKeys) {
		if (validateColumnIndex(columnIndex)
				&& validateColumnName(columnName)) {
			generatedKeyName = columnName;
			this.generatedKeys = generatedKeys;
		}
	}

	/**
	 * Get the statement handle.
	 * 
	 * @return handle - a <code>long</code>.
	 */
	protected long getStmtHandle() {
		return handle;
	}

	/**
	 * Get the statement type.
	 * 
	 * @return type - an <code>int</code>.
	 */
	@Override
	public int getType() {
		return type;
	}

	/**
	 * Get the number of parameters in a prepared statement.
	 * 
	 * @return numparms - an <code>int</code>.
	 */
	@Override
	public int getNumParms() {
		return numparms;
	}

	/**
	 * Get the number of columns in a query result set.
	 * 
	 * @return numcols - an <code>int</code>.
	 */
	@Override
	public int getNumCols() {
		return numcols;
	}

	/**
	 * Get the number of rows affected by the statement execution whether an
	 * insert, update or delete.
	 * 
	 * @return numrows - a <code>long</code>.
	 */
	@Override
	public long getNumRows() {
		return numrows;
	}

	/**
	 * Close the statement. The connection remains active and any active result
	 * set is terminated
	 * 
	 * @throws RDMException
	 */
	@Override
	public void close() throws RDMException {
		/*
		 * Close this statement
		 */
		if (handle != -1) {
			try {
				rdmStmtFree(SQL_CLOSE);
			} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
		}
	}

	/**
	 * Free the statement resources and drop its handle. The connection stays
	 * open.
	 */
	@Override
	public void free() {
		/*
		 * Free this statement
		 */
		if (handle != -1) {
			try {
				rdmStmtFree(SQL_DROP);
			} catch (IOException e) {}
			handle = -1;
		}
	}

	/**
	 * Execute an SQL statement directly. The autoGeneratedKeys flag
	 * specifies whether generated keys are returned.
	 * 
	 * @param stmt
	 *            - <code>String</code> SQL statment to execute.
	 * @param autoGeneratedKeys
	 *            - a flag indicating returning generated keys.
	 * @exception throws
	 *                RDMException.The <code>RSQLStatement</code> could not be
	 *                used for whatever reason.
	 */
	@Override
	public void execDirect(String stmt, int autoGeneratedKeys)
			throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		initGeneratedKeyInfo(autoGeneratedKeys);
		execDirect(stmt);
	}

	/**
	 * Prepare an SQL statement to be executed directly. The columnIndexes
	 * paramter specifies the columns that can generate keys.
	 * 
	 * @param stmt
	 *            - <code>String</code> SQL statment to execute.
	 * @param columnIndexes
	 *            - an array of column indices.
	 * @exception throws
	 *                RDMException.The <code>RSQLStatement</code> could not be
	 *                used for whatever reason.
	 */
	@Override
	public void execDirect(String stmt, int[] columnIndexes)
			throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		initGeneratedKeyInfo(columnIndexes);
		execDirect(stmt);
	}

	/**
	 * Prepare an SQL statement to be executed directly. The columnNames
	 * paramter specifies the columns that can generate keys.
	 * 
	 * @param stmt
	 *            - <code>String</code> SQL statment to execute.
	 * @param columnNames
	 *            - an array of column names.
	 * @exception throws
	 *                RDMException.The <code>RSQLStatement</code> could not be
	 *                used for whatever reason.
	 */
	@Override
	public void execDirect(String stmt, String[] columnNames)
			throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		initGeneratedKeyInfo(columnNames);
		execDirect(stmt);
	}

	/**
	 * Execute an SQL statement directly, after the generated key information
	 * has been set.
	 */
	private void execDirect(String stmt) throws RDMException {
		/*
		 * Clear the generated keys, then execute the statement
		 */
		generatedKeys = null;
		generatedKeyName = null;
		int ret = rdmStmtExecDirect(stmt);
		/* sTRUNCATE: data truncation, reported as a warning */
		if (ret == RSQLErrorCode.sTRUNCATE) {
			addWarning(new SQLWarning("truncation of a parameter"));
		} else if (ret != 0) {
			throw new RDMSQLException(this, "rdmStmtExecDirect(" + stmt
					+ ")");
		}
		/*
		 * Retrieve the row count
		 */
		if (rdmStmtGetRowCount() != 0) {
			throw new RDMSQLException(this, "rdmStmtGetRowCount()");
		}
	}

	private void initGeneratedKeyInfo(int autoGeneratedKeys) {
		/*
		 * If the autoGeneratedKeys flag as set, then set needKeys true
		 */
		if (autoGeneratedKeys == java.sql.Statement.RETURN_GENERATED_KEYS) {
			needKeys = 1;
		} else {
			needKeys = 0;
		}
		columnIndexes = null;
		columnNames = null;
	}

	private void initGeneratedKeyInfo(int[] columnIndexes) {
		/*
		 * If there are any column indexes, then set needKeys true
		 */
		if (columnIndexes != null) {
			needKeys = 1;
		} else {
			needKeys = 0;
		}
		this.columnIndexes = columnIndexes;
		columnNames = null;
	}

	private void initGeneratedKeyInfo(String[] columnNames) {
		/*
		 * If there are any column names, then set needKeys true
		 */
		if (columnNames != null) {
			needKeys = 1;
		} else {
			needKeys = 0;
		}
		columnIndexes = null;
		this.columnNames = columnNames;
	}

	/**
	 * Prepare an SQL statement for execution. The autoGeneratedKeys flag
	 * specifies whether generated keys are returned.
	 * 
	 * @param sql
	 *            - <code>String</code> SQL statment to prepare.
	 * @param autoGeneratedKeys
	 *            - a flag indicating returning generated keys.
	 * @exception throws
	 *                RDMException.The <code>RSQLStatement</code> could not be
	 *                used for whatever reason.
	 */
	@Override
	public void prepare(String sql, int autoGeneratedKeys) throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		initGeneratedKeyInfo(autoGeneratedKeys);
		prepare(sql);
	}

	/**
	 * Prepare an SQL statement for execution. The columnIndexes parameter
	 * specifies the columns that can generate keys.
	 * 
	 * @param sql
	 *            - <code>String</code> SQL statment to prepare.
	 * @param columnIndexes
	 *            - attribute indicating which columns can generate a key.
	 * @exception throws
	 *                RDMException.The <code>RSQLStatement</code> could not be
	 *                used for whatever reason.
	 */
	@Override
	public void prepare(String sql, int[] columnIndexes) throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		initGeneratedKeyInfo(columnIndexes);
		prepare(sql);
	}

	/**
	 * Prepare an SQL statement for execution. The columnNames parameter
	 * specifies the columns that can generate keys.
	 * 
	 * @param sql
	 *            - <code>String</code> SQL statment to prepare.
	 * @param columnNames
	 *            - attribute indicating which columns can generate a key.
	 * @exception throws
	 *                RDMException.The <code>RSQLStatement</code> could not be
	 *                used for whatever reason.
	 */
	@Override
	public void prepare(String sql, String[] columnNames) throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		initGeneratedKeyInfo(columnNames);
		prepare(sql);
	}

	/**
	 * Prepare an SQL statement, after the generated key information has been
	 * set. The keys of an earlier execution are cleared.
	 */
	private void prepare(String sql) throws RDMException {
		generatedKeys = null;
		generatedKeyName = null;
		if (rdmStmtPrepare(sql) != 0) {
			throw new RDMSQLException(this, "rdmStmtPrepare(" + sql + ")");
		}
	}

	/**
	 * Send parameter data at execution time for a prepared SQL statement.
	 * 
	 * @param param_type
	 *            - the parameter data type.
	 * @param args
	 *            - the parameter data.
	 * @throws RDMException
	 */
	@Override
	public void putData(int param_type, byte[] args) throws RDMException {
		/*
		 * put the data
		 */
		if (handle == -1) {
			throw new RDMSQLException();
		}
		if (rdmStmtPutData(param_type, args) != 0) {
			throw new RDMSQLException(this, "rdmStmtPutData()");
		}
	}

	/**
	 * Execute a prepared statement. This method must be called before any query
	 * result is processed or returned after fetch functions are called
	 * 
	 * @param params
	 *            - an <code>RSQLParam</code> array of parameters.
	 * @exception throws
	 *                RDMException.The <code>RSQLStatement</code> could not be
	 *                used for whatever reason.
	 */
	@Override
	public void execute(RSQLParam[] params) throws RDMException {
		/*
		 * Execute the statement
		 */
		if (handle == -1) {
			throw new RDMSQLException();
		}
		int ret;
		int dataRet = 0;
		/*
		 * The lock covers the execution and the data sent at execution, so no
		 * other request on this connection comes between them. putData locks
		 * the same RPC again.
		 */
		synchronized (rpc) {
			ret = rdmStmtExecute(params);
			/* sNEEDDATA: more parameter data needed; send it here */
			if (ret == RSQLErrorCode.sNEEDDATA) {
				while ((dataRet = rdmStmtParamData(params)) == RSQLErrorCode.sNEEDDATA) {
					params[next_parm - 1].sendDataAtExec(this);
				}
			}
		}
		/* sTRUNCATE: data truncation */
		if (ret == RSQLErrorCode.sTRUNCATE) {
			addWarning(new SQLWarning("truncation of a parameter"));
		} else if (ret != 0 && ret != RSQLErrorCode.sNEEDDATA) {
			throw new RDMSQLException(this, "rdmStmtExecute()");
		}
		if (dataRet != 0 && dataRet != RSQLErrorCode.sTRUNCATE) {
			throw new RDMSQLException(this, "rdmStmtParamData()");
		}
		/*
		 * Retrieve the row count
		 */
		if (rdmStmtGetRowCount() != 0) {
			throw new RDMSQLException(this, "rdmStmtGetRowCount()");
		}
	}

	/**
	 * Retrieve one or more rows from a result set, positioning the cursor at
	 * the rowNumber absolute position in the result set.
	 * 
	 * @param rowNumber
	 *            - the absolute row index position.
	 * @param rowSetSize
	 *            - the number of rows to retrieve.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed, no more data
	 * @return RSQLRowArray - the array of fetched rows.
	 */
	@Override
	public RSQLRowArray fetchAbsolute(int rowNumber, int rowSetSize)
			throws RDMException {
		RSQLRowArray rowarray = null;

		if (handle == -1) {
			throw new RDMSQLException();
		}
		warnings = null;
		try {
			rowarray = new RSQLTCPRowArray(this, 4, rowNumber,
					rowSetSize, maxFieldSize);
		} catch (RDMNoMoreDataException e) {
		}
		return rowarray;
	}

	/**
	 * Retrieve the first 1 or more rows from a result set.
	 * 
	 * @param rowSetSize
	 *            - the number of rows to retrieve.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed, no more data
	 * @return RSQLRowArray - the array of fetched row.
	 */
	@Override
	public RSQLRowArray fetchFirst(int rowSetSize) throws RDMException {
		RSQLRowArray rowarray = null;

		if (handle == -1) {
			throw new RDMSQLException();
		}
		warnings = null;
		try {
			rowarray = new RSQLTCPRowArray(this, 2,
					rowSetSize, rowSetSize, maxFieldSize);
		} catch (RDMNoMoreDataException e) {
		}
		return rowarray;
	}

	/**
	 * Retrieve the last row from a result set.
	 * 
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed, no more data
	 * @return RSQLRowArray - the array of fetched row.
	 */
	@Override
	public RSQLRowArray fetchLast() throws RDMException {
		RSQLRowArray rowarray = null;

		if (handle == -1) {
			throw new RDMSQLException();
		}
		warnings = null;
		try {
			rowarray = new RSQLTCPRowArray(this, 3, 0, 1,
					maxFieldSize);
		} catch (RDMNoMoreDataException e) {
		}
		return rowarray;
	}

	/**
	 * Retrieve the next 1 or more rows from a result set.
	 * 
	 * @param rowSetSize
	 *            - the number of rows to retrieve.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed, no more data
	 * @return RSQLRowArray - the array of fetched row.
	 */
	@Override
	public RSQLRowArray fetchNext(int rowSetSize) throws RDMException {
		RSQLRowArray rowarray = null;

		if (handle == -1) {
			throw new RDMSQLException();
		}
		warnings = null;
		try {
			rowarray = new RSQLTCPRowArray(this, 0, 0, rowSetSize,
					maxFieldSize);
		} catch (RDMNoMoreDataException e) {
		}
		return rowarray;
	}

	/**
	 * Retrieve the prior 1 or more rows from a result set.
	 * 
	 * @param rowSetSize
	 *            - the number of rows to retrieve.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed, no more data
	 * @return RSQLRowArray - the array of fetched row.
	 */
	@Override
	public RSQLRowArray fetchPrior(int rowSetSize) throws RDMException {
		RSQLRowArray rowarray = null;

		if (handle == -1) {
			throw new RDMSQLException();
		}
		warnings = null;
		try {
			rowarray = new RSQLTCPRowArray(this, 1, 0, rowSetSize,
					maxFieldSize);
		} catch (RDMNoMoreDataException e) {
		}
		return rowarray;
	}

	/**
	 * Retrieve one or more rows from a result set. Position the cursor at the
	 * rowNumber position relative to the current row in the result set.
	 * 
	 * @param rowNumber
	 *            - the relative row position.
	 * @param rowSetSize
	 *            - the number of rows to retrieve.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed, no more data
	 * @return RSQLRowArray - the array of fetched rows.
	 */
	@Override
	public RSQLRowArray fetchRelative(int rowNumber, int rowSetSize)
			throws RDMException {
		RSQLRowArray rowarray = null;

		if (handle == -1) {
			throw new RDMSQLException();
		}
		warnings = null;
		try {
			rowarray = new RSQLTCPRowArray(this, 5, rowNumber,
					rowSetSize, maxFieldSize);
		} catch (RDMNoMoreDataException e) {
		}
		return rowarray;
	}

	/**
	 * Get the cursor status for the this statement's result set (SELECT).
	 * 
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 * @return <code>short</code> - the cursor status.
	 */
	@Override
	public short getCursorStatus() throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		if (rdmStmtGetCursorStatus() != 0)
			throw new RDMSQLException(this, "rdmStmtGetCursorStatus()");

		return cursorStatus;
	}

	/**
	 * Get the number of keys generated on the previous statement execution.
	 * This is set on an INSERT statement and will be empty if this feature is
	 * disabled.
	 * 
	 * @return a <code>int</code> count of generated keys.
	 */
	@Override
	public int getNumGeneratedKeys() {
		return (generatedKeys == null ? 0 : generatedKeys.length);
	}

	/**
	 * Get a row set reference for generated key values.
	 * 
	 * @param row
	 *            - the row index position.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 * @return <code>RSQLRowSet</code> that represents the key value.
	 */
	@Override
	public RSQLRowSet getGeneratedKey(int row) throws RDMException {
		RSQLTCPRowSet rs = null;

		/*
		 * If the row index is valid, return the row from the row array data
		 */
		if (row < getNumGeneratedKeys()) {
			rs = new RSQLTCPRowSet(this, generatedKeys[row], maxFieldSize);
		}
		return rs;
	}

	/**
	 * Get the generated key name.
	 * 
	 * @return a <code>String</code> for the generated key name.
	 */
	@Override
	public String getGeneratedKeyName() {
		return generatedKeyName;
	}

	/**
	 * Get a column descriptor. The column descriptor describes the column found
	 * in the query result set.
	 * 
	 * @param col
	 *            - <code>int</code> the column.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 * @return RSQLDesc - describes this column.
	 */
	@Override
	public RSQLDesc describeCol(int col) throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		return new RSQLTCPDesc(this, col);
	}

	/**
	 * Get a parameter descriptor by position.
	 * 
	 * @param param
	 *            - the parameter position.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 * @return RSQLParamDesc - parameter descriptor.
	 */
	@Override
	public RSQLParamDesc describeParam(int param) throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		if (rdmStmtGetParamDescr((short) param) != 0) {
			throw new RDMSQLException(this, "rdmStmtGetParamDescr()");
		}
		return new RSQLParamDesc(paramType, paramMode, paramLen, paramNullable);
	}

	/**
	 * Get the parameter name by position.
	 * 
	 * @param param
	 *            - the parameter position.
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 * @return <code>String</code> - Parameter name.
	 */
	@Override
	public String getParamName(int param) throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		if (rdmStmtGetParamName((short) param) != 0) {
			throw new RDMSQLException(this, "rdmStmtGetParamName()");
		}
		return paramName;
	}

	/**
	 * Get any error information from the previous execute statement.
	 * 
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 * @return <code>String</code> - always null.
	 */
	@Override
	public String errorInfo() throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		return null;
	}

	/**
	 * Get the cursor name.
	 * 
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 * @return <code>String</code> - always null.
	 */
	@Override
	public String getCursorName() throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		return null;
	}

	/**
	 * Set the cursor name. The name is ignored.
	 * 
	 * @param name
	 *            - the cursor name.
	 * 
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 */
	@Override
	public void setCursorName(String name) throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
	}

	/**
	 * Get more result sets on a statement.
	 * 
	 * @exception throws
	 *                RDMException This <code>RSQLStatement</code> has been
	 *                closed.
	 * @return <code>boolean</code> true if there are more result sets to obtain,
	 *         otherwise false.
	 */
	@Override
	public boolean getMoreResults() throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		int ret = rdmStmtMoreResults();
		/* sNODATA: no more result sets */
		if (ret != 0 && ret != RSQLErrorCode.sNODATA) {
			throw new RDMSQLException(this, "rdmStmtMoreResults()");
		}
		return (ret == 0);
	}

	/**
	 * Set the maximum field size.
	 * 
	 * @param max
	 *            - the maximum string size.
	 */
	@Override
	public void setMaxFieldSize(int max) {
		maxFieldSize = max;
	}

	/**
	 * Get the maximum field size.
	 * 
	 * @return <code>int</code> - maximum field size.
	 */
	@Override
	public int getMaxFieldSize() {
		return maxFieldSize;
	}

	/**
	 * Add a warning to this <code>RSQLStatement</code>
	 * 
	 * @param warning
	 *            - <code>SQLWarning</code> to add.
	 */
	protected void addWarning(SQLWarning warning) {
		if (warnings == null) {
			warnings = warning;
		} else {
			warnings.setNextWarning(warning);
		}
	}

	/**
	 * Clear warnings for this <code>RSQLStatement</code>
	 */
	@Override
	public void clearWarnings() {
		warnings = null;
	}

	/**
	 * Get a warning for this <code>RSQLStatement</code>.
	 * 
	 * @return a <code>SQLWarning</code>.
	 */
	@Override
	public SQLWarning getWarnings() {
		return warnings;
	}

	/**
	 * Get the sequence number of the statement.
	 * 
	 * @return sequence number, always 0.
	 */
	@Override
	public int seqno() throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		return 0;
	}

	/**
	 * Get the error message for the error number on the statement. The
	 * request is passed on to the connection.
	 * 
	 * @param errno
	 *            - the error number
	 * @return <code>RSQLError</code> object.
	 */
	@Override
	public RSQLError getErrorMsg(int errno) throws RDMException {
		return rsql.getErrorMsg(errno);
	}

	/**
	 * Get error info from the previous call. The error number and message are
	 * cached locally.
	 */
	@Override
	public int getErrorInfo() throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		int ret;
		try {
			synchronized (rpc) {
				rpc.sendFcnID("SQL StmtGetLastError");
				rpc.sendInt64(handle);
				rpc.sendInt64(1024);
				rpc.flush();

				ret = rpc.getInt32();
				if (ret == 0 || ret == RSQLErrorCode.sTRUNCATE) {
					errorCode = rpc.getInt32();
					errorInfoMsg = rpc.getString();
				}
			}
		} catch (IOException e) { return RSQLErrorCode.eSQL_REMOTEERROR; }

		if (ret != 0 && ret != RSQLErrorCode.sTRUNCATE) {
			throw new RDMSQLException(ret);
		}
		return errorCode;
	}

	/**
	 * Get the error message set from the last error call
	 * 
	 * @return error message
	 * 
	 * @throws RDMException
	 */
	@Override
	public String getErrorInfoMsg() throws RDMException {
		if (handle == -1) {
			throw new RDMSQLException();
		}
		return errorInfoMsg;
	}
}
