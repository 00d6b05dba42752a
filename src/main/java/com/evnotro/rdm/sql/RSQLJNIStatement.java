package com.evnotro.rdm.sql;

import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMNoMoreDataException;

import java.lang.reflect.Array;
import java.sql.SQLWarning;

/**
 * A JNI implementation of the <code>RSQLStatement</code> interface.
 *
 */
public class RSQLJNIStatement implements RSQLStatement {

	/* native call to allocate a statement handle on the connection */
	private native int rdmSqlAllocStmt(long conn_handle,
			boolean Scrollable, boolean Updatable);

	/* native call to close this statement */
	private native void rdmStmtClose(long stmt_handle);

	/* native call to free this statement */
	private native void rdmStmtFree(long stmt_handle);

	/* native call to retrieve the cursor status */
	private native int rdmStmtGetCursorStatus(long stmt_handle);

	/* native call to retrieve the last error code */
	private native int rdmStmtGetLastError(long stmt_handle);

	/* native call to retrieve a parameter descriptor */
	private native int rdmStmtGetParamDescr(long stmt_handle, short param);

	/* native call to retrieve a parameter name */
	private native int rdmStmtGetParamName(long stmt_handle, short param);

	/* native call to retrieve the rowcount for this statement */
	private native int rdmStmtGetRowCount(long stmt_handle);

	/* native call to move to the next result set of this statement */
	private native int rdmStmtMoreResults(long stmt_handle);

	/* native call to prepare an SQL statement for multiple execution */
	private native int rdmStmtPrepare(long stmt_handle, String stmt);

	/* native call to execute an SQL statement */
	private native int rdmStmtExecDirect(long stmt_handle,
			String stmt, short is_insert);

	/* native call to execute an SQL statement */
	private native int rdmStmtExecute(long stmt_handle,
			RSQLParam[] params, short is_insert);

	/* native call to retrieve an empty paramater for send data */
	private native int rdmStmtParamData(long stmt_handle);

	/* native call to supply data to the database */
	private native int rdmStmtPutData(long stmt_handle, int param_type, byte[] args);

	/* the statement handle */

	private long handle;

	/* the warning pointer */

	private SQLWarning warnings;

	/* the index of the last parameter that was set before execute */

	private short parm;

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

	private RSQL rsql;

	/* flag set if this insert statement will generate a key value */

	private short needKeys;

	/* array of column indexes that may generate key values */

	private int[] columnIndexes;

	/* array of column names that may generate key values */

	private String[] columnNames;

	/* id of the generated key column */

	private int generatedKeyId;

	/* name of the generated key column */

	private String generatedKeyName;

	/* array of generated key values */

	private long[] generatedKeys;

	/* scrollable flag */

	private boolean cursorScrollable;

	/* updatable flag */

	private boolean cursorUpdateable;

	/* parameter data */

	private int paramMode;
	/**
	 * describeParam builds its result from these four fields right after rdmStmtGetParamDescr
	 * returns. Only the setParam* setters write them, so values from an earlier describe stay if a
	 * setter is not called.
	 */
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
	 *            - an <code>RSQLJNI</code> instance.
	 */
	public RSQLJNIStatement(RSQLJNI sql, boolean Scrollable, boolean Updatable)
			throws RDMException {
		// Any java.lang.Error thrown by the native layer, such as UnsatisfiedLinkError, becomes an
		// RDMSQLException through handleJNIError. RDMExceptions thrown inside the try pass through
		// unchanged.
		try {
		    /*
		     ** Check for valid connection
		     */
		    if (sql == null) {
		        throw new RDMSQLException();
		    }

		    /*
		     ** Save the connection handle
		     */
		    rsql = sql;

			/* save the scrollable flag */
			cursorScrollable = Scrollable;

			/* save the updateable flag */
			cursorUpdateable = Updatable;

			/* Allocate a JDBC statement handle */
			int ret;
			// In this class every native call locks the connection object, so statements sharing
			// one RSQLJNI never run native code here at the same time.
			synchronized (rsql) {
			    ret = rdmSqlAllocStmt(sql.getConnHandle(), Scrollable,
						Updatable);
			}
			// The return value is only a status code. The handle is never assigned in this method;
			// it arrives through setStmtHandle.
			if (ret != 0) {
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
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
		}
	}

	/**
	 * Set the statement handle.
	 * 
	 * @param stmt_handle
	 *            - a <code>long</code>.
	 */
	protected void setStmtHandle(long stmt_handle) {
		// -1 marks a freed statement, and every method that checks the handle then throws
		// RDMSQLException.
		handle = stmt_handle;
	}

	/**
	 * Get the RSQL connection.
	 * 
	 * @return instance of <code>RSQLJNI</code>.
	 */
	protected RSQL getRsql()
	{
		return rsql;
	}

	/**
	 * Set the statement type.
	 * 
	 * @param type
	 *            - a <code>short</code>.
	 */
	protected void setType(short type) {
		this.type = type;
	}

	/**
	 * Set the number of parameters in an SQL statement.
	 * 
	 * @param numparms
	 *            - a <code>short</code>.
	 */
	protected void setNumParms(short numparms) {
		this.numparms = numparms;
	}

	/**
	 * Set the number of columns in an SQL select result set.
	 * 
	 * @param numcols
	 *            - a <code>short</code>.
	 */
	protected void setNumCols(short numcols) {
		this.numcols = numcols;
	}

	/**
	 * Set the number of rows affected by insert, update or delete.
	 * 
	 * @param numrows
	 *            - a <code>long</code>.
	 */
	protected void setNumRows(long numrows) {
		this.numrows = numrows;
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
		// A null index list means no restriction, so any index is accepted. A non-null empty list
		// accepts none.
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

		// A null name list accepts any name. The match uses String.equals, so it is
		// case-sensitive.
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
	 * Set the generated keys and column index and name.
	 * 
	 * @param columnIndex
	 *            - an array column index to validate.
	 * @param columnName
	 *            - an column name to validate.
	 * @param generatedKeys
	 *            - an array of <code>long</code>values.
	 */
	protected void setGeneratedKeys(int columnIndex, String columnName,
			long[] generatedKeys) {
		// Keys are stored only when both checks pass. Otherwise the call is silently ignored and
		// the previous values stay.
		if (validateColumnIndex(columnIndex)
				&& validateColumnName(columnName)) {
			generatedKeyId = columnIndex;
			generatedKeyName = columnName;
			this.generatedKeys = generatedKeys;
		}
	}

	/**
	 * Set the next parameter index for send/get data
	 * 
	 * @param next_parm
	 *            - a <code>short</code>.
	 */
	protected void setNextParam(short next_parm) {
		// next_parm is 1-based. execute subtracts one to index its params array.
		this.next_parm = next_parm;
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
		try {
			/*
			 * Close this statement
			 */
			if (handle != -1) {
				// The handle is kept, so later calls still pass the handle check. Only free
				// invalidates it.
				synchronized (rsql) {
				    rdmStmtClose(handle);
				}
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
		}
	}

	/**
	 * Free the statement resources. The connection is closed and any active
	 * resource is terminated
	 */
	@Override
	public void free() {
		try {
			/*
			 * Free this statement
			 */
			if (handle != -1) {
				// Calling free again does nothing once the handle is -1.
				synchronized (rsql) {
				    rdmStmtFree(handle);
				}
				// This runs only after the native free returns. If that call throws, the handle
				// stays set and a later free or finalize tries again.
				handle = -1;
			}
		} catch (java.lang.Error e) {
			// The exception built by handleJNIError is dropped, so free never throws and finalize
			// can call it.
			handleJNIError(e);
		}
	}

	/**
	 * Finalize this statement
	 */
	@Override
	protected void finalize() {
		free();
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
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}

			/*
			 * Initialize the generated key information, then execute the
			 * statement
			 */
			generatedKeys = null;
			generatedKeyName = null;
			// Keys from the previous execution were dropped above, so a failed execution leaves
			// none behind. needKeys must be set before the native call that receives it.
			initGeneratedKeyInfo(autoGeneratedKeys);
			int ret;
			synchronized (rsql) {
			    ret = rdmStmtExecDirect(handle, stmt, needKeys);
			}
			/* sTRUNCATE: data truncation, reported as a warning */
			if (ret == RSQLErrorCode.sTRUNCATE) {
				// Warnings are not cleared before execution. This one is appended to any existing
				// chain, which lasts until clearWarnings or the next fetch.
				addWarning(new SQLWarning("truncation of a parameter"));
			} else if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtExecDirect(" + stmt
						+ ")");
			}
			/*
			 * Retrieve the row count
			 */
            synchronized (rsql) {
                // The return value is only a status. getNumRows reads numrows, which only
                // setNumRows writes after construction.
                ret = rdmStmtGetRowCount(handle);
			}
			if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtGetRowCount()");
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
		}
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
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}

			/*
			 * Initialize the generated key information, then execute the
			 * statement
			 */
			generatedKeys = null;
			generatedKeyName = null;
			initGeneratedKeyInfo(columnIndexes);
			int ret;
            synchronized (rsql)
            {
                ret = rdmStmtExecDirect(handle, stmt, needKeys);
            }
			// sTRUNCATE is data truncation. Execution still counts as successful and only a warning is
			// added.
			if (ret == RSQLErrorCode.sTRUNCATE) {
				addWarning(new SQLWarning("truncation of a parameter"));
			} else if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtExecDirect(" + stmt
						+ ")");
			}
			/*
			 * Retrieve the row count
			 */
            synchronized (rsql) {
                ret = rdmStmtGetRowCount(handle);
			}
			if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtGetRowCount()");
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
		}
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
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}

			/*
			 * Initialize the generated key information, then execute the
			 * statement
			 */
			generatedKeys = null;
			generatedKeyName = null;
			initGeneratedKeyInfo(columnNames);
			int ret;
            synchronized (rsql)
            {
                ret = rdmStmtExecDirect(handle, stmt, needKeys);
            }
			if (ret == RSQLErrorCode.sTRUNCATE) {
				addWarning(new SQLWarning("truncation of a parameter"));
			} else if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtExecDirect(" + stmt
						+ ")");
			}
			/*
			 * Retrieve the row count
			 */
            synchronized (rsql)
            {
                ret = rdmStmtGetRowCount(handle);
            }
			if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtGetRowCount()");
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
		}
	}

	private void initGeneratedKeyInfo(int autoGeneratedKeys) {
		/*
		 * If the autoGeneratedKeys flag as set, then set needKeys true
		 */
		if (autoGeneratedKeys == java.sql.Statement.RETURN_GENERATED_KEYS) {
			// Only RETURN_GENERATED_KEYS gives 1; any other value gives 0. needKeys is a short
			// because the native calls take a short.
			needKeys = 1;
		} else {
			needKeys = 0;
		}
		// At most one of columnIndexes and columnNames is non-null after any initGeneratedKeyInfo
		// call.
		columnIndexes = null;
		columnNames = null;
	}

	private void initGeneratedKeyInfo(int[] columnIndexes) {
		/*
		 * If there are any column indexes, then set needKeys true
		 */
		if (columnIndexes != null) {
			// A non-null but empty array still sets needKeys to 1. setGeneratedKeys then stores
			// nothing, because no index matches an empty list.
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
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			/*
			 * Initialize the generated key information, then prepare the
			 * statement
			 */
			generatedKeys = null;
			generatedKeyName = null;
			// The needKeys chosen here is passed to every later execute until the next prepare or
			// execDirect.
			initGeneratedKeyInfo(autoGeneratedKeys);
			int ret;
            synchronized (rsql)
            {
                ret = rdmStmtPrepare(handle, sql);
            }
			if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtPrepare(" + sql + ")");
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
		}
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
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			/*
			 * Initialize the generated key information, then prepare the
			 * statement
			 */
			generatedKeys = null;
			generatedKeyName = null;
			initGeneratedKeyInfo(columnIndexes);
			int ret;
            synchronized (rsql)
            {
                ret = rdmStmtPrepare(handle, sql);
            }
			if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtPrepare(" + sql + ")");
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
		}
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
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			/*
			 * Initialize the generated key information, then prepare the
			 * statement
			 */
			generatedKeys = null;
			generatedKeyName = null;
			initGeneratedKeyInfo(columnNames);
			int ret;
            synchronized (rsql)
            {
                ret = rdmStmtPrepare(handle, sql);
            }
			if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtPrepare(" + sql + ")");
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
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
		try {
			/*
			 * put the data
			 */
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
            synchronized (rsql)
            {
                ret = rdmStmtPutData(handle, param_type, args);
            }
			if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtPutData()");
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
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
		try {
			/*
			 * Execute the statement
			 */
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
            synchronized (rsql)
            {
                ret = rdmStmtExecute(handle, params, needKeys);
            }
			/* sTRUNCATE: data truncation; sNEEDDATA: more parameter data needed */
			if (ret == RSQLErrorCode.sTRUNCATE) {
				// The statement ran despite truncation. A sNEEDDATA result falls through to the data
				// loop below.
				addWarning(new SQLWarning("truncation of a parameter"));
			} else if (ret != 0 && ret != RSQLErrorCode.sNEEDDATA) {
				throw new RDMSQLException(this, "rdmStmtExecute()");
			}

			/*
			 * If more data need to be sent, send it here
			 */
            synchronized (rsql)
            {
                // Each sNEEDDATA from rdmStmtParamData asks for data for parameter next_parm. The loop
                // ends on the first other status. The lock covers the whole exchange, so no other
                // native call on this connection can come between a request and its data. Monitors
                // are reentrant, so code run from sendDataAtExec may lock rsql again.
                while (ret == RSQLErrorCode.sNEEDDATA)
                {
                    while ((ret = rdmStmtParamData(handle)) == RSQLErrorCode.sNEEDDATA)
                    {
                            // For example, next_parm 1 selects params[0].
                            params[next_parm - 1].sendDataAtExec(this);
                    }
                }
            }
			// At this point ret is the execute status or the last rdmStmtParamData status. Only 0
			// and sTRUNCATE count as success.
			if (ret != 0 && ret != RSQLErrorCode.sTRUNCATE) {
				throw new RDMSQLException(this, "rdmStmtParamData()");
			}
			/*
			 * Retrieve the row count
			 */
            synchronized (rsql)
            {
                ret = rdmStmtGetRowCount(handle);
            }
			if (ret != 0) {
				throw new RDMSQLException(this, "rdmStmtGetRowCount()");
			}
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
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
	 *                closed,没有更多的数据
	 * @return RSQLRowArray - the array of fetched rows.
	 */
	@Override
	public RSQLRowArray fetchAbsolute(int rowNumber, int rowSetSize)
			throws RDMException {
		RSQLRowArray rowarray = null;

		if (handle == -1) {
			throw new RDMSQLException();
		}
		// Each fetch starts with an empty warning chain, so getWarnings reports only this fetch.
		warnings = null;
		try {
			// RDMNoMoreDataException is swallowed, so running past the data returns null instead
			// of throwing. Callers must test for null.
			rowarray = new RSQLJNIRowArray(this, 4, rowNumber,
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
	 *                closed, 没有更多的数据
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
			rowarray = new RSQLJNIRowArray(this, 2,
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
	 *                closed, 没有更多的数据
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
			// Exactly one row is requested, with position argument 0.
			rowarray = new RSQLJNIRowArray(this, 3, 0, 1,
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
	 *                closed, 没有更多的数据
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
			rowarray = new RSQLJNIRowArray(this, 0, 0, rowSetSize,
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
	 *                closed, 没有更多的数据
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
			rowarray = new RSQLJNIRowArray(this, 1, 0, rowSetSize,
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
	 *                closed, 没有更多的数据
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
			rowarray = new RSQLJNIRowArray(this, 5, rowNumber,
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
		int ret;
        synchronized (rsql)
        {
            // The return value is only a status. The value returned is cursorStatus, which only
            // setCursorStatus writes.
            ret = rdmStmtGetCursorStatus(handle);
        }
		if (ret != 0)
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
		int numKeys = 0;

		if (generatedKeys != null) {
			// For a long[] this equals generatedKeys.length.
			numKeys = Array.getLength(generatedKeys);
		}
		return numKeys;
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
		RSQLJNIRowSet rs = null;
		int numKeys = 0;

		if (generatedKeys != null) {
			numKeys = Array.getLength(generatedKeys);
		}
		/*
		 * If the row index is valid, return the row from the row array data
		 */
		if (row < numKeys) {
			rs = new RSQLJNIRowSet(this, generatedKeys[row]);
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
		return new RSQLJNIDesc(this, col);
	}

	/**
	 * Set the parameter mode for the describe parameter call.
	 * 
	 * @param mode
	 */
	public void setParamMode(int mode) {
		paramMode = mode;
	}

	/**
	 * Set the parameter type for the describe parameter call.
	 * 
	 * @param type
	 */
	public void setParamType(int type) {
		paramType = type;
	}

	/**
	 * Set the parameter length for the describe parameter call.
	 * 
	 * @param len
	 */
	public void setParamLen(int len) {
		paramLen = len;
	}

	/**
	 * Set the parameter nullable flag
	 * 
	 * @param nullable
	 */
	public void setParamNullable(boolean nullable) {
		paramNullable = nullable;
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
		int err;
		
		if (handle == -1) {
			throw new RDMSQLException();
		}
        synchronized (rsql) {
            // The cast keeps the low 16 bits, so 32768 becomes -32768.
            err = rdmStmtGetParamDescr(handle, (short) param);
		}
		if (err != 0) {
			throw new RDMSQLException(this, "rdmStmtGetParamDescr()");
		}
		// These fields must have been set during the call above, or the previous describe's values
		// are returned.
		return new RSQLParamDesc(paramType, paramMode, paramLen, paramNullable);
	}

	/**
	 * Set the parameter name for the describe parameter call.
	 * 
	 * @param name
	 */
	public void setParamName(String name) {
		paramName = name;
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
		int err;

		if (handle == -1) {
			throw new RDMSQLException();
		}
        synchronized (rsql) {
            err = rdmStmtGetParamName(handle, (short) param);
        }
		if (err != 0) {
			throw new RDMSQLException(this, "rdmStmtGetParamName()");
		}
		// paramName is written only by setParamName.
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
		String str = null;
		if (handle == -1) {
			throw new RDMSQLException();
		}
		// Always null, but still throws once the statement is freed.
		return str;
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
        int ret;
        synchronized (rsql) {
        ret = rdmStmtMoreResults(handle);
		}
		/* sNODATA: no more result sets */
		if (ret != 0 && ret != RSQLErrorCode.sNODATA) {
			throw new RDMSQLException(this, "rdmStmtMoreResults()");
		}
		// 0 means another result set is available and gives true. sNODATA means none is left and
		// gives false.
		return (ret == 0 ? true : false);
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
			// SQLWarning.setNextWarning appends at the end of the chain, so warnings keep their
			// order.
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
		int seq = 0;

		if (handle == -1) {
			throw new RDMSQLException();
		}
		return seq;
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
		// There is no handle check here, so this still works after free.
		return rsql.getErrorMsg(errno);
	}

	/**
	 * Get error info from the previous call. The error number is cached
	 * locally.
	 */
	@Override
	public int getErrorInfo() throws RDMException {
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
            synchronized (rsql)
            {
                ret = rdmStmtGetLastError(handle);
            }
			// Truncation (sTRUNCATE) is tolerated like success. The returned errorCode is written only
			// by setErrorCode.
			if (ret != 0 && ret != RSQLErrorCode.sTRUNCATE) {
				throw new RDMSQLException(ret);
			}
			return errorCode;
		} catch (java.lang.Error e) {
			throw handleJNIError(e);
		}
	}

	/**
	 * Set the cursor status
	 * 
	 * @param cursorStatus
	 */
	protected void setCursorStatus(short cursorStatus) {
		this.cursorStatus = cursorStatus;
	}

	/**
	 * Set the error code
	 * 
	 * @param errorCode
	 */
	protected void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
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

	/**
	 * Set the error message from the errno
	 * 
	 * @param errorInfoMsg
	 */
	protected void setErrorInfoMsg(String errorInfoMsg) {
		this.errorInfoMsg = errorInfoMsg;
	}

	/**
	 * Handle a JNI Error and print out a stack trace.
	 * 
	 * @param e
	 *            Error that occured
	 * @return RSQLException suitable for throwing to indicate a failure
	 */
	private RDMException handleJNIError(java.lang.Error e) {
		// The returned exception keeps no reference to e, so this trace on System.err is the only
		// record of the original Error.
		e.printStackTrace(System.err);
		return new RDMSQLException();
	}
}
