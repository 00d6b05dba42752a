package com.evnotro.rdm.sql;

import com.evnotro.rdm.stub.Engine;
import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in, with stubs/jni/rdmjdbcjni.c, for the engine's native library rdmjdbcjni-<major>.
 * The C file exports the 36 natives of the RSQLJNI* classes, and each calls the static method of
 * the same name here with the receiving object first, then the native's own arguments. Each
 * method runs the engine stand-in (com.evnotro.rdm.stub.Engine) and hands the results back the
 * way the native code does: through the setters and fields of the receiving object (handles,
 * counts, rows, descriptions, cursor status, generated keys, the next data-at-execution
 * parameter, errors and messages). It sits in this package to reach their package-private and
 * protected members. A Throwable, such as one thrown by a parameter getter, becomes an engine
 * error code and the last error of the statement or connection, with its message as the info
 * message.
 */
public class JNIBridge
{
	/* eINVHANDLE: a handle that is unknown or freed */
	static final int eINVHANDLE = -10086;

	/* eSQL_RDMERROR: the code for a Throwable that carries no engine code */
	static final int eSQL_RDMERROR = -15006;

	/* the engine of each TFS handle (one per docroot) */
	private static final Map<Long, Engine> tfs = new ConcurrentHashMap<>();
	private static final AtomicLong nextTfs = new AtomicLong(1);

	/* the parameters of an execution waiting for data at execution, by statement handle */
	private static final Map<Long, Pending> pending = new ConcurrentHashMap<>();

	/* the driver's parameters and the engine's of one execution */
	private static class Pending
	{
		RSQLParam[] params;
		Engine.Param[] eparams;

		Pending (RSQLParam[] params, Engine.Param[] eparams)
		{
			this.params = params;
			this.eparams = eparams;
		}
	}

	private JNIBridge ()
	{
	}

	/**
	 * The engine code of a Throwable: an RDMException's own code when it has one, else
	 * eSQL_RDMERROR.
	 */
	private static int code (Throwable t)
	{
		if (t instanceof RDMException) {
			int code = ((RDMException) t).createSQLException ().getErrorCode ();
			if (code != 0) {
				return code;
			}
		}
		return eSQL_RDMERROR;
	}

	/** Keeps t as the connection's last error and returns its code. */
	private static int connFail (long h, Throwable t)
	{
		int code = code (t);
		Engine.Conn c = Engine.conn (h);
		if (c != null) {
			c.errorCode = code;
			c.errorInfo = t.toString ();
		}
		return code;
	}

	/** Keeps t as the statement's last error and returns its code. */
	private static int stmtFail (long h, Throwable t)
	{
		int code = code (t);
		Engine.Stmt s = Engine.stmt (h);
		if (s != null) {
			s.errorCode = code;
			s.errorInfo = t.toString ();
		}
		return code;
	}

	/* what a native does with its connection or statement */
	private interface Op<T>
	{
		int on (T target) throws Exception;
	}

	/**
	 * Runs op on the connection of handle h; eINVHANDLE when there is none. A Throwable becomes
	 * the connection's last error.
	 */
	private static int onConn (long h, Op<Engine.Conn> op)
	{
		try {
			Engine.Conn c = Engine.conn (h);
			return (c == null) ? eINVHANDLE : op.on (c);
		}
		catch (Throwable t) {
			return connFail (h, t);
		}
	}

	/**
	 * Runs op on the statement of handle h; eINVHANDLE when there is none. A Throwable becomes
	 * the statement's last error.
	 */
	private static int onStmt (long h, Op<Engine.Stmt> op)
	{
		try {
			Engine.Stmt s = Engine.stmt (h);
			return (s == null) ? eINVHANDLE : op.on (s);
		}
		catch (Throwable t) {
			return stmtFail (h, t);
		}
	}

	/* ---- connection (RSQLJNI) ---- */

	/**
	 * options is "docroot=<dir>;tfstype=<type>"; the engine keeps its data in the docroot.
	 */
	static int rdmAllocTFS (RSQLJNI self, String options)
	{
		try {
			String docroot = options;
			int at = options.lastIndexOf (";tfstype=");
			if (at >= 0) {
				docroot = options.substring (0, at);
			}
			if (docroot.startsWith ("docroot=")) {
				docroot = docroot.substring ("docroot=".length ());
			}
			long h = nextTfs.getAndIncrement ();
			tfs.put (h, Engine.get (docroot));
			self.setTFSHandle (h);
			return 0;
		}
		catch (Throwable t) {
			return code (t);
		}
	}

	static int rdmAllocConn (RSQLJNI self)
	{
		return 0;
	}

	/**
	 * Allocates the connection; a failure leaves handle 0, which later calls report as an
	 * invalid handle.
	 */
	static int tfsAllocSql (RSQLJNI self)
	{
		try {
			Engine e = tfs.get (self.tfs_handle);
			if (e == null) {
				return eINVHANDLE;
			}
			self.setConnHandle (e.allocConn ().handle);
			return 0;
		}
		catch (Throwable t) {
			return code (t);
		}
	}

	static int tfsFree (RSQLJNI self, long h)
	{
		tfs.remove (h);
		return 0;
	}

	static int setTmpPath (RSQLJNI self, String path)
	{
		return 0;
	}

	static int rdmSqlConnect (RSQLJNI self, long h, String names)
	{
		return onConn (h, c -> c.connect (names));
	}

	static int rdmSqlDisconnect (RSQLJNI self, long h)
	{
		return onConn (h, c -> c.disconnect ());
	}

	static int rdmSqlFree (RSQLJNI self, long h)
	{
		try {
			Engine.Conn c = Engine.conn (h);
			return (c == null) ? eINVHANDLE : c.free ();
		}
		catch (Throwable t) {
			return code (t);
		}
	}

	static int rdmSqlGetLastError (RSQLJNI self, long h)
	{
		Engine.Conn c = Engine.conn (h);
		self.setErrorCode ((c == null) ? eINVHANDLE : c.errorCode);
		self.setErrorInfoMsg ((c == null) ? null : c.errorInfo);
		return 0;
	}

	/**
	 * Every code the engine returns is in the driver's table, so no other code has a message.
	 */
	static int rdmGetErrorMsg (RSQLJNI self, int code)
	{
		self.setSQLState (null);
		self.setErrMsg (null);
		return -1;
	}

	static int rdmSqlSetOptions (RSQLJNI self, long h, String options)
	{
		return onConn (h, c -> c.setOptions (options));
	}

	static int rdmSqlSetOption (RSQLJNI self, long h, String option, String value)
	{
		return onConn (h, c -> c.setOption (option, value));
	}

	static int rdmSqlEnd (RSQLJNI self, long h)
	{
		return onConn (h, c -> c.commit ());
	}

	static int rdmSqlEndRollback (RSQLJNI self, long h)
	{
		return onConn (h, c -> c.rollback (null));
	}

	static int rdmSqlSavepoint (RSQLJNI self, long h, String id)
	{
		return onConn (h, c -> c.savepoint (id));
	}

	static int rdmSqlRollbackToSavepoint (RSQLJNI self, long h, String id)
	{
		return onConn (h, c -> c.rollback (id));
	}

	static int rdmSqlRelease (RSQLJNI self, long h, String id)
	{
		return onConn (h, c -> c.release (id));
	}

	static int rdmSqlTransStatus (RSQLJNI self, long h)
	{
		return onConn (h, c -> {
			int ret = c.transStatus ();
			if (ret == 0) {
				self.setTransStatus ((short) (c.transOpen ? 1 : 0));
			}
			return ret;
		});
	}

	/* ---- statement (RSQLJNIStatement) ---- */

	static int rdmSqlAllocStmt (RSQLJNIStatement self, long h, boolean scrollable, boolean updatable)
	{
		return onConn (h, c -> {
			Engine.Stmt s = c.allocStmt ();
			if (s == null) {
				return c.errorCode;
			}
			self.setStmtHandle (s.handle);
			return 0;
		});
	}

	static void rdmStmtClose (RSQLJNIStatement self, long h)
	{
		Engine.Stmt s = Engine.stmt (h);
		if (s != null) {
			s.close ();
		}
	}

	/**
	 * Unknown, freed and 0 handles are ignored; this may run on the finalizer thread.
	 */
	static void rdmStmtFree (RSQLJNIStatement self, long h)
	{
		pending.remove (h);
		Engine.Stmt s = Engine.stmt (h);
		if (s != null) {
			s.free ();
		}
	}

	static int rdmStmtGetCursorStatus (RSQLJNIStatement self, long h)
	{
		return onStmt (h, s -> {
			int ret = s.getCursorStatus ();
			if (ret == 0) {
				self.setCursorStatus (s.cursorStatus);
			}
			return ret;
		});
	}

	static int rdmStmtGetLastError (RSQLJNIStatement self, long h)
	{
		Engine.Stmt s = Engine.stmt (h);
		self.setErrorCode ((s == null) ? eINVHANDLE : s.errorCode);
		self.setErrorInfoMsg ((s == null) ? null : s.errorInfo);
		return 0;
	}

	/**
	 * Writes all four parameter fields, so no value of an earlier describe stays.
	 */
	static int rdmStmtGetParamDescr (RSQLJNIStatement self, long h, short param)
	{
		return onStmt (h, s -> {
			int ret = s.describeParam (param);
			if (ret != 0) {
				return ret;
			}
			self.setParamType (s.paramType);
			self.setParamMode (s.paramMode);
			self.setParamLen (s.paramLen);
			self.setParamNullable (s.paramNullable);
			return 0;
		});
	}

	static int rdmStmtGetParamName (RSQLJNIStatement self, long h, short param)
	{
		return onStmt (h, s -> {
			int ret = s.getParamName (param);
			if (ret == 0) {
				self.setParamName (s.paramName);
			}
			return ret;
		});
	}

	static int rdmStmtGetRowCount (RSQLJNIStatement self, long h)
	{
		return onStmt (h, s -> {
			self.setNumRows (s.numRows);
			return 0;
		});
	}

	static int rdmStmtMoreResults (RSQLJNIStatement self, long h)
	{
		return onStmt (h, s -> {
			int ret = s.moreResults ();
			self.setType (s.type);
			self.setNumCols (s.numCols);
			return ret;
		});
	}

	/**
	 * Sets the parameter and column counts of the compiled statement (both 0 after a failure).
	 */
	static int rdmStmtPrepare (RSQLJNIStatement self, long h, String sql)
	{
		return onStmt (h, s -> {
			pending.remove (h);
			int ret = s.prepare (sql);
			self.setType (s.type);
			self.setNumParms (s.numParms);
			self.setNumCols (s.numCols);
			return ret;
		});
	}

	static int rdmStmtExecDirect (RSQLJNIStatement self, long h, String sql, short needKeys)
	{
		return onStmt (h, s -> {
			pending.remove (h);
			int ret = s.execDirect (sql, needKeys != 0);
			self.setType (s.type);
			self.setNumCols (s.numCols);
			if (ret == 0) {
				results (self, s, null, null);
			}
			return ret;
		});
	}

	/**
	 * Reads each parameter through its getter. BLOB and CLOB parameters send their data at
	 * execution: the call then returns 10008 and rdmStmtParamData names them one by one.
	 */
	static int rdmStmtExecute (RSQLJNIStatement self, long h, RSQLParam[] params, short needKeys)
	{
		return onStmt (h, s -> {
			Engine.Param[] eparams = null;
			if (params != null) {
				eparams = new Engine.Param[params.length];
				for (int ii = 0; ii < params.length; ii++) {
					eparams[ii] = param (params[ii]);
				}
			}
			pending.remove (h);
			int ret = s.execute (eparams, needKeys != 0);
			if (ret == Engine.sNEEDDATA) {
				pending.put (h, new Pending (params, eparams));
			} else if (ret == 0) {
				results (self, s, params, eparams);
			}
			return ret;
		});
	}

	static int rdmStmtParamData (RSQLJNIStatement self, long h)
	{
		return onStmt (h, s -> {
			int ret = s.paramData ();
			if (ret == Engine.sNEEDDATA) {
				self.setNextParam (s.nextParam);
				return ret;
			}
			Pending p = pending.remove (h);
			if (ret == 0 && p != null) {
				results (self, s, p.params, p.eparams);
			}
			return ret;
		});
	}

	static int rdmStmtPutData (RSQLJNIStatement self, long h, int paramType, byte[] data)
	{
		return onStmt (h, s -> s.putData (paramType, data));
	}

	/**
	 * After a successful execution: the column count (0 for a statement without a result), the
	 * generated keys, and the values of the output parameters.
	 */
	private static void results (RSQLJNIStatement self, Engine.Stmt s, RSQLParam[] params,
		Engine.Param[] eparams) throws RDMException
	{
		self.setType (s.type);
		self.setNumCols (s.numCols);
		if (s.keys != null) {
			self.setGeneratedKeys (s.keyIndex, s.keyName, s.keys);
		}
		if (params == null || eparams == null) {
			return;
		}
		for (int ii = 0; ii < params.length && ii < eparams.length; ii++) {
			if (params[ii] != null && eparams[ii] != null && params[ii].getMode () == 3) {
				setOut (params[ii], eparams[ii].value);
			}
		}
	}

	/** A parameter in engine form; an output parameter carries no value. */
	private static Engine.Param param (RSQLParam p) throws RDMException
	{
		if (p == null) {
			return null;
		}
		Engine.Param e = new Engine.Param (p.getMode (), p.getType (), null);
		if (p.getMode () == 3 || p.isNull ()) {
			return e;
		}
		switch (p.getType ()) {
		case BType.tNOVAL: break;
		case BType.tINT8: e.value = p.getByte (); break;
		case BType.tBOOL: e.value = p.getBoolean (); break;
		case BType.tINT16: e.value = p.getShort (); break;
		case BType.tINT32: e.value = p.getInt (); break;
		case BType.tROWID: case BType.tINT64: e.value = p.getLong (); break;
		case BType.tFLOAT: e.value = p.getFloat (); break;
		case BType.tDOUBLE: e.value = p.getDouble (); break;
		case BType.tBCD: e.value = p.getDecimal (); break;
		case BType.tBINARY: case BType.tVARBINARY: e.value = p.getBytes (); break;
		case BType.tDATE: e.value = p.getDate (); break;
		case BType.tTIME: e.value = p.getTime (); break;
		case BType.tTIMESTAMP: e.value = p.getTimestamp (); break;
		case BType.tUUID: e.value = p.getGuid (); break;
		case BType.tBLOB: case BType.tCLOB: e.dataAtExec = true; break;
		default: e.value = p.getString (); break;
		}
		return e;
	}

	/** Writes an output value back into its parameter through the parameter's setter. */
	private static void setOut (RSQLParam p, Object v) throws RDMException
	{
		p.setNull (v == null);
		if (v == null) {
			return;
		}
		switch (p.getType ()) {
		case BType.tINT8: p.setByte (((Number) v).byteValue ()); break;
		case BType.tBOOL: p.setBool ((Boolean) v); break;
		case BType.tINT16: p.setShort (((Number) v).shortValue ()); break;
		case BType.tINT32: p.setInt (((Number) v).intValue ()); break;
		case BType.tROWID: case BType.tINT64: p.setLong (((Number) v).longValue ()); break;
		case BType.tFLOAT: p.setFloat (((Number) v).floatValue ()); break;
		case BType.tDOUBLE: p.setDouble (((Number) v).doubleValue ()); break;
		case BType.tBCD: p.setDecimal (v.toString ()); break;
		case BType.tBINARY: case BType.tVARBINARY: p.setBinary ((byte[]) v); break;
		case BType.tDATE: p.setDate (((Number) v).intValue ()); break;
		case BType.tTIME: p.setTime (((Number) v).intValue ()); break;
		case BType.tTIMESTAMP: p.setTimestamp ((int[]) v); break;
		case BType.tUUID: p.setGuid (v.toString ()); break;
		default: p.setString (v.toString ()); break;
		}
	}

	/* ---- fetch (RSQLJNIRowArray) ---- */

	/**
	 * Delivers the block through setFetchedRows and one cell setter per value. Each row's objId is
	 * then set to its row number in the result, which rdmStmtGetData uses to find BLOB and CLOB
	 * data (the rows of a block are all built with the same objId). Text and binary values get the
	 * maximum field size, which cuts them on the Java side.
	 */
	static int rdmStmtFetchScroll (RSQLJNIRowArray self, long h, int orientation, int offset, int nrows,
		int maxFieldSize)
	{
		return onStmt (h, s -> {
			int ret = s.fetch (orientation, offset, nrows);
			if (ret != 0) {
				return ret;
			}
			Object[][] block = s.block;
			self.setFetchedRows (block.length, (short) 0, s.blockStart);
			for (int r = 0; r < block.length; r++) {
				((RSQLJNIRowSet) self.getRowSet (r)).objId = s.blockStart + r;
				for (int c = 0; c < s.numCols; c++) {
					Object v = block[r][c];
					if (v == null) {
						self.setNull (r, c);
						continue;
					}
					switch (s.colTypes[c]) {
					case BType.tINT8: self.setByte (r, c, ((Number) v).byteValue ()); break;
					case BType.tBOOL: self.setBool (r, c, (Boolean) v); break;
					case BType.tINT16: self.setShort (r, c, ((Number) v).shortValue ()); break;
					case BType.tINT32: self.setInt (r, c, ((Number) v).intValue ()); break;
					case BType.tINT64: self.setLong (r, c, ((Number) v).longValue ()); break;
					case BType.tFLOAT: self.setFloat (r, c, ((Number) v).floatValue ()); break;
					case BType.tDOUBLE: self.setDouble (r, c, ((Number) v).doubleValue ()); break;
					case BType.tBCD: self.setDecimal (r, c, ((BigDecimal) v).toString ()); break;
					case BType.tBINARY: case BType.tVARBINARY: self.setBytes (r, c, (byte[]) v, maxFieldSize); break;
					case BType.tBLOB: self.setBlob (r, c, maxFieldSize); break;
					case BType.tCLOB: self.setClob (r, c, maxFieldSize); break;
					case BType.tDATE: self.setDate (r, c, ((Number) v).intValue ()); break;
					case BType.tTIME: self.setTime (r, c, ((Number) v).intValue ()); break;
					case BType.tTIMESTAMP: self.setTimestamp (r, c, (int[]) v); break;
					case BType.tUUID: self.setGuid (r, c, ((UUID) v).toString ()); break;
					default: self.setString (r, c, v.toString (), maxFieldSize); break;
					}
				}
			}
			return 0;
		});
	}

	/* ---- descriptors (RSQLJNIDesc) ---- */

	static int rdmStmtGetColDescr (RSQLJNIDesc self, long h, short num)
	{
		return onStmt (h, s -> {
			int ret = s.describeCol (num);
			if (ret != 0) {
				return ret;
			}
			Engine.ColDesc d = s.desc;
			self.setName (d.name);
			self.setType (d.type);
			self.setWidth (d.width);
			self.setOctetLen (d.octetLen);
			self.setPrec (d.prec);
			self.setScale (d.scale);
			self.setNullable ((short) (d.nullable ? 1 : 0));
			return 0;
		});
	}

	/** Sets the table name and writes the field db, which has no setter. */
	static int rdmStmtGetTableName (RSQLJNIDesc self, long h, short num)
	{
		return onStmt (h, s -> {
			int ret = s.describeCol (num);
			if (ret != 0) {
				return ret;
			}
			Engine.ColDesc d = s.desc;
			self.setTableName (d.table);
			self.db = d.db;
			return 0;
		});
	}

	/* ---- BLOB and CLOB data (RSQLJNIRowSet) ---- */

	/**
	 * Copies the next bytes of column col of row id (the objId that rdmStmtFetchScroll gave the
	 * row) into data and returns their count; a count below data.length ends the value, and the
	 * next call starts it over. An error also gives 0.
	 */
	static int rdmStmtGetData (RSQLJNIRowSet self, long h, short col, short uno, long id, byte[] data)
	{
		try {
			Engine.Stmt s = Engine.stmt (h);
			if (s == null) {
				return 0;
			}
			int n = 0;
			// A short piece is followed by one more call, whose 10009 ends the value in the engine.
			while (n < data.length && s.getData (id, col, data.length - n) == 0) {
				System.arraycopy (s.piece, 0, data, n, s.piece.length);
				n += s.piece.length;
			}
			return n;
		}
		catch (Throwable t) {
			stmtFail (h, t);
			return 0;
		}
	}
}
