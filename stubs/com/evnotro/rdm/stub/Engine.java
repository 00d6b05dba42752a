package com.evnotro.rdm.stub;

import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.BType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the database engine (the SQL runtime behind the native library and the SQL
 * server). H2 does the SQL work: every database name of a connect list is a schema of one H2
 * database kept in a folder, and the list becomes the schema search path. Both stand-in fronts
 * (EngineServer over the wire, the JNI bridge in-process) drive it through Conn and Stmt, found
 * by their handles. Methods return the engine's status codes (0, 10008 sNEEDDATA, 10009 sNODATA,
 * or a negative error code of sql/RSQLErrors, kept as the last error with H2's message).
 */
public class Engine {
	public static final int sOKAY = 0, sNEEDDATA = 10008, sNODATA = 10009;
	static final int eSYNTAX = -10048, eINVHANDLE = -10086, eINVFCNSEQ = -10023, eREADONLY = -10044,
			eINVDBNAMESPEC = -10033, eINVOPTIONVALUE = -10062, eCONNNOTOPEN = -10088,
			eSQL_RDMERROR = -15006, eSQL_COLNUMBER = -15004, eSQL_PARNUMBER = -15005,
			eSQL_NOTSELECT = -15015, eSQL_CURSTATE = -15014, eSQL_NOTPREPARED = -15040, eSQL_FETCHTYPE = -15010;

	private static final Map<String, Engine> engines = new HashMap<>();
	private static final Map<Long, Conn> conns = new ConcurrentHashMap<>();
	private static final Map<Long, Stmt> stmts = new ConcurrentHashMap<>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	private final String url;

	private Engine(String folder) {
		File dir = new File(folder).getAbsoluteFile();
		dir.mkdirs();
		// Identifiers keep the case they are written in and still match in any case.
		url = "jdbc:h2:" + new File(dir, "rdm").getPath()
				+ ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
	}

	/** The engine over the H2 database in folder (one per folder, made on first use). */
	public static synchronized Engine get(String folder) {
		return engines.computeIfAbsent(new File(folder).getAbsolutePath(), Engine::new);
	}

	/** A new connection; it reaches H2 at connect. */
	public Conn allocConn() {
		Conn c = new Conn(nextHandle.getAndIncrement());
		conns.put(c.handle, c);
		return c;
	}

	/** The connection or statement of a handle, null when unknown or freed. */
	public static Conn conn(long handle) { return conns.get(handle); }
	public static Stmt stmt(long handle) { return stmts.get(handle); }

	/** Maps an H2 error to the engine's code. */
	static int engineCode(SQLException e) {
		switch (e.getErrorCode()) {
		case 42000: case 42001: return eSYNTAX;
		case 42101: return RSQLErrorCode.eDDL_DUPTABNAME;
		case 42121: return RSQLErrorCode.eDDL_DUPCOLNAME;
		case 90076: return RSQLErrorCode.eSQL_DUPPROC;
		case 42102: case 42103: case 42104: return RSQLErrorCode.eTABNOTFOUND;
		case 42122: return RSQLErrorCode.eCOLNOTFOUND;
		case 23505: return RSQLErrorCode.eDUPLICATE;
		case 23506: return RSQLErrorCode.eREFINTEGRITY;
		case 23503: return RSQLErrorCode.eHASMEMBERS;
		case 23513: return RSQLErrorCode.eCHECK;
		case 23502: return RSQLErrorCode.eNOTNULL;
		case 22003: return RSQLErrorCode.eRANGE;
		case 22012: return RSQLErrorCode.eDIVBY0;
		case 22018: case 22007: return RSQLErrorCode.eINVCONVERT;
		case 22001: return RSQLErrorCode.eBADDATALEN;
		case 50200: return RSQLErrorCode.eSQL_TIMEOUT;
		case 40001: return RSQLErrorCode.eUNAVAIL;
		case 90022: case 90139: return RSQLErrorCode.eSQL_NOPROC;
		case 90012: return RSQLErrorCode.eSQL_NUMPAR;
		case 90063: return RSQLErrorCode.eINVFCNARG;	// savepoint
		case 90008: return RSQLErrorCode.eINVARG;
		case 90097: return eREADONLY;
		default: return eSQL_RDMERROR;
		}
	}

	/** A connection: one H2 session whose schema path is the connect list. */
	public class Conn {
		public final long handle;
		/** Last error of this connection and its info message. */
		public int errorCode;
		public String errorInfo;
		Connection h2;
		List<String> dbs = new ArrayList<>();
		final Map<String, Savepoint> savepoints = new HashMap<>();
		boolean readOnly;
		Boolean autoCommit;
		Integer isolation, lockTimeout;

		Conn(long handle) { this.handle = handle; }

		int fail(int code, String msg) { errorCode = code; errorInfo = msg; return code; }
		int fail(SQLException e) { return fail(engineCode(e), e.getMessage()); }

		/**
		 * Options by keyword in any case, spaces and underscores ignored: defaultOpenMode
		 * (READONLY refuses updates), autocommit (true/false/on/off), isolation or
		 * transactionisolation (a java.sql.Connection level number or a name such as
		 * read_committed), locktimeout (seconds). Other keywords are accepted and ignored.
		 */
		public synchronized int setOption(String key, String value) {
			String k = key == null ? "" : key.toLowerCase().replace(" ", "").replace("_", "");
			String v = value == null ? "" : value.trim().toLowerCase();
			try {
				switch (k) {
				case "defaultopenmode": case "openmode":
					readOnly = v.startsWith("readonly");
					break;
				case "autocommit":
					if (!v.matches("true|false|on|off|1|0"))
						return fail(eINVOPTIONVALUE, "Invalid option value: " + value);
					autoCommit = v.matches("true|on|1");
					break;
				case "isolation": case "transactionisolation": case "transisolation":
					isolation = v.matches("\\d+") ? Integer.valueOf(v) : isolationLevel(v);
					if (isolation == null)
						return fail(eINVOPTIONVALUE, "Invalid option value: " + value);
					break;
				case "locktimeout": case "timeout":
					lockTimeout = Integer.valueOf(v);
					break;
				default:
					return sOKAY;
				}
				if (h2 != null)
					applyOptions();
				return sOKAY;
			} catch (NumberFormatException e) {
				return fail(eINVOPTIONVALUE, "Invalid option value: " + value);
			} catch (SQLException e) {
				return fail(e);
			}
		}

		private Integer isolationLevel(String v) {
			switch (v.replace(" ", "_")) {
			case "read_uncommitted": return Connection.TRANSACTION_READ_UNCOMMITTED;
			case "read_committed": return Connection.TRANSACTION_READ_COMMITTED;
			case "repeatable_read": return Connection.TRANSACTION_REPEATABLE_READ;
			case "serializable": return Connection.TRANSACTION_SERIALIZABLE;
			default: return null;
			}
		}

		private void applyOptions() throws SQLException {
			if (autoCommit != null && h2.getAutoCommit() != autoCommit)
				h2.setAutoCommit(autoCommit);
			if (isolation != null)
				h2.setTransactionIsolation(isolation);
			if (lockTimeout != null)
				try (PreparedStatement ps = h2.prepareStatement("SET LOCK_TIMEOUT ?")) {
					ps.setInt(1, lockTimeout * 1000);
					ps.execute();
				}
		}

		/** "name=value;..." pairs, each handed to setOption. */
		public int setOptions(String options) {
			for (String opt : options == null ? new String[0] : options.split(";")) {
				int eq = opt.indexOf('=');
				if (opt.isBlank())
					continue;
				int ret = setOption(eq < 0 ? opt : opt.substring(0, eq), eq < 0 ? "" : opt.substring(eq + 1));
				if (ret != sOKAY)
					return ret;
			}
			return sOKAY;
		}

		public int setTimeout(int seconds) { return setOption("locktimeout", Integer.toString(seconds)); }

		/** Opens the H2 session; each ";"-separated name is a schema, created on first use. */
		public synchronized int connect(String dbnames) {
			List<String> names = new ArrayList<>();
			for (String n : dbnames == null ? new String[0] : dbnames.split(";"))
				if (!n.isBlank()) {
					if (!n.trim().matches("[A-Za-z_][A-Za-z0-9_]*"))
						return fail(eINVDBNAMESPEC, "Invalid database name specification: " + n);
					names.add(n.trim());
				}
			try {
				h2 = new org.h2.Driver().connect(url, new Properties());
				try (Statement s = h2.createStatement()) {
					StringBuilder path = new StringBuilder();
					for (String n : names) {
						s.execute("CREATE SCHEMA IF NOT EXISTS \"" + n + "\"");
						path.append(path.length() == 0 ? "" : ",").append('"').append(n).append('"');
					}
					if (!names.isEmpty()) {
						h2.setSchema(names.get(0));
						s.execute("SET SCHEMA_SEARCH_PATH " + path);
					}
				}
				dbs = names;
				applyOptions();
				return sOKAY;
			} catch (SQLException e) {
				disconnect();
				return fail(e);
			}
		}

		/** Closes the H2 session and the statements of this connection. */
		public synchronized int disconnect() {
			stmts.values().removeIf(s -> s.conn == this && s.drop());
			if (h2 != null)
				try { h2.close(); } catch (SQLException e) { return fail(e); } finally { h2 = null; }
			return sOKAY;
		}

		public int free() {
			disconnect();
			conns.remove(handle);
			return sOKAY;
		}

		/** A new statement; every result is scrollable. */
		public synchronized Stmt allocStmt() {
			if (h2 == null) {
				fail(eCONNNOTOPEN, "Connection is not open");
				return null;
			}
			Stmt s = new Stmt(this, nextHandle.getAndIncrement());
			stmts.put(s.handle, s);
			return s;
		}

		/** Whether this session holds uncommitted changes, as of the last transStatus. */
		public boolean transOpen;
		public synchronized int transStatus() {
			if (h2 == null)
				return fail(eCONNNOTOPEN, "Connection is not open");
			try (PreparedStatement ps = h2.prepareStatement(
					"SELECT CONTAINS_UNCOMMITTED FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID = SESSION_ID()");
					ResultSet rs = ps.executeQuery()) {
				transOpen = rs.next() && rs.getBoolean(1);
				return sOKAY;
			} catch (SQLException e) {
				return fail(e);
			}
		}

		/** Commit; 0 also when no transaction is open. */
		public synchronized int commit() {
			if (h2 == null)
				return fail(eCONNNOTOPEN, "Connection is not open");
			try {
				h2.commit();
				savepoints.clear();
				return sOKAY;
			} catch (SQLException e) {
				return fail(e);
			}
		}

		/** Rolls back the transaction, or to the savepoint id when id is neither null nor "". */
		public synchronized int rollback(String id) {
			if (h2 == null)
				return fail(eCONNNOTOPEN, "Connection is not open");
			try {
				if (id == null || id.isEmpty()) {
					h2.rollback();
					savepoints.clear();
				} else {
					Savepoint sp = savepoints.get(id);
					if (sp == null)
						return fail(RSQLErrorCode.eINVFCNARG, "Savepoint " + id + " is not set");
					h2.rollback(sp);
				}
				return sOKAY;
			} catch (SQLException e) {
				return fail(e);
			}
		}

		public synchronized int savepoint(String id) {
			if (h2 == null)
				return fail(eCONNNOTOPEN, "Connection is not open");
			try {
				savepoints.put(id, h2.setSavepoint(id));
				return sOKAY;
			} catch (SQLException e) {
				return fail(e);
			}
		}

		public synchronized int release(String id) {
			Savepoint sp = savepoints.remove(id);
			if (sp == null)
				return fail(RSQLErrorCode.eINVFCNARG, "Savepoint " + id + " is not set");
			try {
				h2.releaseSavepoint(sp);
				return sOKAY;
			} catch (SQLException e) {
				return fail(e);
			}
		}
	}

	/** A parameter value in engine form (see typeCode for the forms). */
	public static class Param {
		/** 1 in, 2 in/out, 3 out. */
		public short mode;
		/** Type code (util/BType); 0 for a null of no type. */
		public int type;
		/** Engine-form value, null for SQL NULL; for an out parameter set by execute. */
		public Object value;
		/** The value comes later through paramData/putData. */
		public boolean dataAtExec;

		public Param(short mode, int type, Object value) { this.mode = mode; this.type = type; this.value = value; }
	}

	/** A column description. */
	public static class ColDesc {
		public String name, table, db;
		public int type, width, octetLen;
		public short prec, scale;
		public boolean nullable;
	}

	private static final Pattern RETURN_CALL = Pattern.compile("^\\?\\s*=\\s*(call\\b.*)$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern CALL = Pattern.compile("^call\\s+([\\w.\"]+)\\s*\\((.*)\\)\\s*;?\\s*$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/** A statement: one H2 prepared statement and the rows of its result, held in memory. */
	public class Stmt {
		public final long handle;
		final Conn conn;
		/** Statement kind: 1 when it yields a result set, 0 otherwise. */
		public short type;
		public short numParms, numCols;
		public long numRows;
		/** Generated keys of the last execution (keys null when none): table column index and name. */
		public int keyIndex;
		public String keyName;
		public long[] keys;
		/** 1-based number of the parameter whose data is wanted after a 10008. */
		public short nextParam;
		/** Cursor status after getCursorStatus: 0 before first, 1 first, 2 inside, 3 last, 4 after last. */
		public short cursorStatus;
		public int errorCode;
		public String errorInfo;
		/** The block delivered by the last fetch: first row index (0-based) and its rows. */
		public int blockStart;
		public Object[][] block = new Object[0][];
		/** Type codes of the result columns. */
		public int[] colTypes = new int[0];
		/** Results of getData, describeCol, describeParam and getParamName. */
		public byte[] piece;
		public ColDesc desc;
		public int paramType, paramMode, paramLen;
		public boolean paramNullable;
		public String paramName;

		PreparedStatement ps;
		String sql;
		boolean returnCall;
		int[] sqlTypes;
		ColDesc[] descs;
		List<Object[]> rows;
		int blockLen;
		Param[] params;
		boolean needKeys;
		int dae = -1;
		ByteArrayOutputStream daeData;
		int daeType;
		long dataRow = -1;
		int dataCol, dataOff;

		Stmt(Conn conn, long handle) { this.conn = conn; this.handle = handle; }

		int fail(int code, String msg) { errorCode = code; errorInfo = msg; conn.fail(code, msg); return code; }
		int fail(SQLException e) { return fail(engineCode(e), e.getMessage()); }

		boolean drop() {
			close();
			if (ps != null)
				try { ps.close(); } catch (SQLException e) { }
			ps = null;
			return true;
		}

		/** Drops the result; the statement stays prepared. */
		public synchronized void close() {
			rows = null;
			block = new Object[0][];
			blockLen = 0;
			dataRow = -1;
		}

		public synchronized void free() {
			drop();
			stmts.remove(handle);
		}

		/** Compiles sql; sets type, numParms and numCols. A leading "? =" before CALL is parameter 1. */
		public synchronized int prepare(String sql) {
			drop();
			keys = null;
			Matcher m = RETURN_CALL.matcher(sql.trim());
			returnCall = m.matches();
			this.sql = returnCall ? m.group(1) : sql;
			try {
				if (conn.h2 == null)
					return fail(eCONNNOTOPEN, "Connection is not open");
				ps = conn.h2.prepareStatement(this.sql, Statement.RETURN_GENERATED_KEYS);
				numParms = (short) (ps.getParameterMetaData().getParameterCount() + (returnCall ? 1 : 0));
				setMeta(returnCall ? null : ps.getMetaData());
				return sOKAY;
			} catch (SQLException e) {
				ps = null;
				setMeta(null);
				return fail(e);
			}
		}

		/** Keeps the column types and descriptions of md (null: no result columns). */
		private void setMeta(ResultSetMetaData md) {
			try {
				numCols = (short) (md == null ? 0 : md.getColumnCount());
				colTypes = new int[numCols];
				sqlTypes = new int[numCols];
				descs = new ColDesc[numCols];
				for (int i = 0, c = 1; i < numCols; i++, c++) {
					ColDesc d = descs[i] = new ColDesc();
					sqlTypes[i] = md.getColumnType(c);
					d.type = colTypes[i] = typeCode(sqlTypes[i], md.getColumnTypeName(c));
					d.name = md.getColumnLabel(c);
					d.width = md.getColumnDisplaySize(c);
					d.octetLen = md.getPrecision(c);
					d.prec = (short) Math.min(md.getPrecision(c), Short.MAX_VALUE);
					d.scale = (short) md.getScale(c);
					d.nullable = md.isNullable(c) != ResultSetMetaData.columnNoNulls;
					d.table = md.getTableName(c);
					d.db = md.getSchemaName(c);
					for (String db : conn.dbs)
						if (db.equalsIgnoreCase(d.db))
							d.db = db;
				}
			} catch (SQLException e) {
				numCols = 0;
				colTypes = new int[0];
			}
			type = (short) (numCols > 0 ? 1 : 0);
		}

		/** Prepares and executes sql without parameters. */
		public synchronized int execDirect(String sql, boolean needKeys) {
			int ret = prepare(sql);
			return ret != sOKAY ? ret : execute(null, needKeys);
		}

		/**
		 * Executes with params (null or short: no values). Returns 10008 when a parameter has
		 * dataAtExec; paramData then names it and putData sends its data. Out values go into the
		 * Param objects.
		 */
		public synchronized int execute(Param[] params, boolean needKeys) {
			if (ps == null)
				return fail(eSQL_NOTPREPARED, "Associated statement is not prepared");
			this.params = params == null ? new Param[0] : params;
			this.needKeys = needKeys;
			close();
			dae = -1;
			for (Param p : this.params)
				if (p != null && p.dataAtExec)
					return sNEEDDATA;
			return run();
		}

		/** After 10008: 10008 with nextParam set while data is wanted, then the execution's status. */
		public synchronized int paramData() {
			if (params == null)
				return fail(eINVFCNSEQ, "Function sequence error");
			if (dae >= 0) {
				byte[] b = daeData.toByteArray();
				params[dae].value = daeType == BType.tBLOB || daeType == BType.tBINARY || daeType == BType.tVARBINARY
						? b : new String(b, StandardCharsets.UTF_8);
				params[dae].dataAtExec = false;
			}
			for (dae = 0; dae < params.length; dae++)
				if (params[dae] != null && params[dae].dataAtExec) {
					nextParam = (short) (dae + 1);
					daeData = new ByteArrayOutputStream();
					daeType = params[dae].type;
					return sNEEDDATA;
				}
			dae = -1;
			return run();
		}

		/** A piece of the parameter named by the last paramData; type 4104 pieces are UTF-8 text. */
		public synchronized int putData(int paramType, byte[] data) {
			if (dae < 0)
				return fail(eINVFCNSEQ, "Function sequence error");
			daeType = paramType;
			daeData.write(data, 0, data.length);
			return sOKAY;
		}

		private int run() {
			try {
				if (conn.readOnly && !returnCall && ps.getMetaData() == null)
					return fail(eREADONLY, "Database is read-only and cannot be updated");
				int first = returnCall ? 1 : 0;
				int n = ps.getParameterMetaData().getParameterCount();
				if (params.length < n + first)
					return fail(RSQLErrorCode.eSQL_NUMPAR, "Insufficient number of parameters specified");
				for (int i = 0; i < n; i++) {
					Param p = params[i + first];
					Object v = p == null ? null : toJdbc(p.type, p.value);
					if (v == null)
						ps.setNull(i + 1, Types.NULL);
					else
						ps.setObject(i + 1, v);
				}
				numRows = 0;
				keys = null;
				if (ps.execute()) {
					try (ResultSet rs = ps.getResultSet()) {
						setMeta(rs.getMetaData());
						rows = new ArrayList<>();
						while (rs.next())
							rows.add(readRow(rs));
					}
					if (returnCall) {
						Param out = params[0];
						if (out != null)
							out.value = rows.isEmpty() ? null : coerce(rows.get(0)[0], out.type);
						setMeta(null);
						rows = null;
					}
				} else {
					setMeta(null);
					numRows = ps.getUpdateCount();
					if (needKeys)
						readKeys();
				}
				blockStart = -1;
				blockLen = 0;
				return sOKAY;
			} catch (SQLException e) {
				return fail(e);
			}
		}

		private void readKeys() throws SQLException {
			try (ResultSet rs = ps.getGeneratedKeys()) {
				ResultSetMetaData md = rs.getMetaData();
				int t = md.getColumnCount() == 0 ? 0 : typeCode(md.getColumnType(1), md.getColumnTypeName(1));
				if (t != BType.tINT8 && t != BType.tINT16 && t != BType.tINT32 && t != BType.tINT64)
					return;
				long[] k = new long[0];
				while (rs.next()) {
					k = Arrays.copyOf(k, k.length + 1);
					k[k.length - 1] = rs.getLong(1);
				}
				keyName = md.getColumnName(1);
				keyIndex = 1;
				try (ResultSet c = conn.h2.getMetaData().getColumns(null, md.getSchemaName(1), md.getTableName(1), keyName)) {
					if (c.next())
						keyIndex = c.getInt("ORDINAL_POSITION");
				}
				keys = k;
			}
		}

		private Object[] readRow(ResultSet rs) throws SQLException {
			Object[] r = new Object[numCols];
			for (int i = 0; i < numCols; i++) {
				int c = i + 1;
				Object v;
				switch (colTypes[i]) {
				case BType.tINT8: v = rs.getByte(c); break;
				case BType.tBOOL: v = rs.getBoolean(c); break;
				case BType.tINT16: v = rs.getShort(c); break;
				case BType.tINT32: v = rs.getInt(c); break;
				case BType.tINT64: v = rs.getLong(c); break;
				case BType.tFLOAT: v = rs.getFloat(c); break;
				case BType.tDOUBLE: v = rs.getDouble(c); break;
				case BType.tBCD: v = rs.getBigDecimal(c); break;
				case BType.tBINARY: case BType.tVARBINARY: case BType.tBLOB: v = rs.getBytes(c); break;
				case BType.tCLOB: v = rs.getString(c); v = v == null ? null : ((String) v).getBytes(StandardCharsets.UTF_8); break;
				case BType.tUUID: v = rs.getObject(c, UUID.class); break;
				case BType.tDATE: v = rs.getObject(c, LocalDate.class); break;
				case BType.tTIME:
					v = sqlTypes[i] == Types.TIME_WITH_TIMEZONE ? rs.getObject(c, OffsetTime.class) : rs.getObject(c, LocalTime.class);
					break;
				case BType.tTIMESTAMP:
					v = sqlTypes[i] == Types.TIMESTAMP_WITH_TIMEZONE ? rs.getObject(c, OffsetDateTime.class) : rs.getObject(c, LocalDateTime.class);
					break;
				default: v = rs.getString(c);
				}
				r[i] = rs.wasNull() ? null : fromJdbc(v);
			}
			return r;
		}

		/**
		 * Fetches a block into block/blockStart: orientation 0 next, 1 prior (the block starting one
		 * row before the current one), 2 first, 3 last, 4 absolute (offset 1-based, negative from the
		 * end), 5 relative (offset from the current block's first row). Returns 10009 when no row
		 * is there.
		 */
		public synchronized int fetch(int orientation, int offset, int nrows) {
			if (rows == null)
				return fail(eSQL_NOTSELECT, "Current/cursor's statement is not SELECT");
			int n = Math.max(nrows, 1), size = rows.size(), start;
			int cur = blockStart < 0 ? 0 : blockStart;
			switch (orientation) {
			case 0: start = blockStart < 0 ? 0 : blockStart + blockLen; break;
			case 1: start = blockStart - 1; break;
			case 2: start = 0; break;
			case 3: start = size - 1; n = 1; break;
			case 4: start = offset > 0 ? offset - 1 : offset < 0 ? size + offset : -1; break;
			case 5: start = cur + offset; break;
			default: return fail(eSQL_FETCHTYPE, "Fetch type out of range");
			}
			if (start < 0 || start >= size) {
				blockStart = start < 0 ? -1 : size;
				blockLen = 0;
				block = new Object[0][];
				return sNODATA;
			}
			blockStart = start;
			blockLen = Math.min(n, size - start);
			block = rows.subList(start, start + blockLen).toArray(new Object[0][]);
			return sOKAY;
		}

		/** Sets cursorStatus for the first row of the current block. */
		public synchronized int getCursorStatus() {
			int size = rows == null ? 0 : rows.size();
			cursorStatus = (short) (blockStart < 0 ? 0 : blockStart >= size ? 4 : blockStart == 0 ? 1
					: blockStart == size - 1 ? 3 : 2);
			return sOKAY;
		}

		/** H2 gives one result per statement. */
		public synchronized int moreResults() {
			close();
			setMeta(null);
			return sNODATA;
		}

		/**
		 * Sets piece to the next part (at most max bytes) of BLOB/CLOB column col (1-based) of
		 * result row row (0-based, as fetched); CLOB text goes as UTF-8. 10009 once the value is
		 * used up; the next call starts it over.
		 */
		public synchronized int getData(long row, int col, int max) {
			piece = null;
			if (rows == null || row < 0 || row >= rows.size())
				return fail(eSQL_CURSTATE, "Invalid cursor state");
			if (col < 1 || col > numCols)
				return fail(eSQL_COLNUMBER, "Invalid descriptor index (column number)");
			if (row != dataRow || col != dataCol) {
				dataRow = row;
				dataCol = col;
				dataOff = 0;
			}
			Object v = rows.get((int) row)[col - 1];
			byte[] b = v instanceof byte[] ? (byte[]) v : v == null ? new byte[0] : v.toString().getBytes(StandardCharsets.UTF_8);
			if (dataOff >= b.length) {
				dataRow = -1;
				return sNODATA;
			}
			piece = Arrays.copyOfRange(b, dataOff, Math.min(b.length, dataOff + Math.max(max, 1)));
			dataOff += piece.length;
			return sOKAY;
		}

		/** Sets desc to the description of result column col (1-based). */
		public synchronized int describeCol(int col) {
			if (col < 1 || col > numCols)
				return fail(eSQL_COLNUMBER, "Invalid descriptor index (column number)");
			desc = descs[col - 1];
			return sOKAY;
		}

		/** Sets paramType, paramMode (1 in, 3 out), paramLen and paramNullable for parameter p (1-based). */
		public synchronized int describeParam(int p) {
			if (ps == null || p < 1 || p > numParms)
				return fail(eSQL_PARNUMBER, "Invalid descriptor index (parameter number)");
			try {
				if (returnCall && p == 1) {
					ResultSetMetaData md = ps.getMetaData();
					paramType = typeCode(md.getColumnType(1), md.getColumnTypeName(1));
					paramMode = 3;
					paramLen = md.getPrecision(1);
					paramNullable = true;
				} else {
					ParameterMetaData pm = ps.getParameterMetaData();
					int q = p - (returnCall ? 1 : 0);
					paramType = typeCode(pm.getParameterType(q), pm.getParameterTypeName(q));
					paramMode = 1;
					paramLen = pm.getPrecision(q);
					paramNullable = pm.isNullable(q) != ParameterMetaData.parameterNoNulls;
				}
				return sOKAY;
			} catch (SQLException e) {
				return fail(e);
			}
		}

		/**
		 * Sets paramName for parameter p (1-based): for a marker that is a whole argument of a CALL,
		 * the routine's parameter name; otherwise null.
		 */
		public synchronized int getParamName(int p) {
			if (ps == null || p < 1 || p > numParms)
				return fail(eSQL_PARNUMBER, "Invalid descriptor index (parameter number)");
			paramName = paramName(p - (returnCall ? 1 : 0));
			return sOKAY;
		}

		private String paramName(int q) {
			Matcher m = CALL.matcher(sql.trim());
			if (q < 1 || !m.matches())
				return null;
			// Walks the arguments, counting markers, to find the argument that is marker q.
			String args = m.group(2), routine = m.group(1).replace("\"", "");
			int depth = 0, arg = 1, marker = 0, from = 0;
			boolean quoted = false;
			for (int i = 0; i <= args.length(); i++) {
				char ch = i < args.length() ? args.charAt(i) : ',';
				if (ch == '\'')
					quoted = !quoted;
				else if (quoted)
					continue;
				else if (ch == '(')
					depth++;
				else if (ch == ')')
					depth--;
				else if (ch == '?')
					marker++;
				else if (ch == ',' && depth == 0) {
					if (marker == q)
						return args.substring(from, i).trim().equals("?") ? routineParam(routine, arg) : null;
					arg++;
					from = i + 1;
				}
			}
			return null;
		}

		private String routineParam(String routine, int position) {
			String name = routine.substring(routine.lastIndexOf('.') + 1);
			try (PreparedStatement q = conn.h2.prepareStatement("SELECT P.PARAMETER_NAME FROM INFORMATION_SCHEMA.PARAMETERS P"
					+ " JOIN INFORMATION_SCHEMA.ROUTINES R ON P.SPECIFIC_SCHEMA = R.SPECIFIC_SCHEMA AND P.SPECIFIC_NAME = R.SPECIFIC_NAME"
					+ " WHERE UPPER(R.ROUTINE_NAME) = UPPER(?) AND P.ORDINAL_POSITION = ?")) {
				q.setString(1, name);
				q.setInt(2, position);
				try (ResultSet rs = q.executeQuery()) {
					return rs.next() ? rs.getString(1) : null;
				}
			} catch (SQLException e) {
				return null;
			}
		}
	}

	/** The type code (util/BType) of an H2 column or parameter type. */
	static int typeCode(int sqlType, String typeName) {
		if ("UUID".equalsIgnoreCase(typeName))
			return BType.tUUID;
		switch (sqlType) {
		case Types.TINYINT: return BType.tINT8;
		case Types.SMALLINT: return BType.tINT16;
		case Types.INTEGER: return BType.tINT32;
		case Types.BIGINT: return BType.tINT64;
		case Types.BOOLEAN: case Types.BIT: return BType.tBOOL;
		case Types.DECIMAL: case Types.NUMERIC: return BType.tBCD;
		case Types.REAL: return BType.tFLOAT;
		case Types.FLOAT: case Types.DOUBLE: return BType.tDOUBLE;
		case Types.CHAR: case Types.NCHAR: return BType.tCHAR;
		case Types.CLOB: case Types.NCLOB: return BType.tCLOB;
		case Types.BINARY: return BType.tBINARY;
		case Types.VARBINARY: case Types.LONGVARBINARY: return BType.tVARBINARY;
		case Types.BLOB: return BType.tBLOB;
		case Types.DATE: return BType.tDATE;
		case Types.TIME: case Types.TIME_WITH_TIMEZONE: return BType.tTIME;
		case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return BType.tTIMESTAMP;
		default: return BType.tVARCHAR;
		}
	}

	/**
	 * Java value from H2 to engine form: a date is an Integer day number (1 = 1970-01-01), a time an
	 * Integer count of 1/10000 seconds since midnight, a timestamp an int[] {date, time}; numbers,
	 * String, byte[], BigDecimal and UUID stay as they are.
	 */
	static Object fromJdbc(Object v) {
		if (v instanceof OffsetTime)
			v = ((OffsetTime) v).toLocalTime();
		if (v instanceof OffsetDateTime)
			v = ((OffsetDateTime) v).toLocalDateTime();
		if (v instanceof LocalDate)
			return (int) (((LocalDate) v).toEpochDay() + 1);
		if (v instanceof LocalTime)
			return (int) (((LocalTime) v).toNanoOfDay() / 100_000);
		if (v instanceof LocalDateTime)
			return new int[] { (int) fromJdbc(((LocalDateTime) v).toLocalDate()), (int) fromJdbc(((LocalDateTime) v).toLocalTime()) };
		return v;
	}

	/** Engine-form value of type code type to the Java value bound in H2. */
	static Object toJdbc(int type, Object v) {
		if (v == null)
			return null;
		switch (type) {
		case BType.tDATE: return LocalDate.ofEpochDay(((Number) v).intValue() - 1L);
		case BType.tTIME: return LocalTime.ofNanoOfDay(((Number) v).intValue() * 100_000L);
		case BType.tTIMESTAMP:
			int[] ts = (int[]) v;
			return LocalDateTime.of(LocalDate.ofEpochDay(ts[0] - 1L), LocalTime.ofNanoOfDay(ts[1] * 100_000L));
		default: return v;
		}
	}

	/** An out value converted to the parameter's type (numbers and strings); others stay. */
	static Object coerce(Object v, int type) {
		if (v == null)
			return null;
		if (v instanceof Number) {
			Number n = (Number) v;
			switch (type) {
			case BType.tINT8: return n.byteValue();
			case BType.tINT16: return n.shortValue();
			case BType.tINT32: return n.intValue();
			case BType.tINT64: case BType.tROWID: return n.longValue();
			case BType.tFLOAT: return n.floatValue();
			case BType.tDOUBLE: return n.doubleValue();
			case BType.tBCD: return new BigDecimal(n.toString());
			case BType.tCHAR: case BType.tVARCHAR: case BType.tCLOB: return n.toString();
			default: return v;
			}
		}
		if (v instanceof String && (type == BType.tINT32 || type == BType.tINT64))
			return type == BType.tINT32 ? (Object) Integer.valueOf((String) v) : (Object) Long.valueOf((String) v);
		return v;
	}
}
