package com.evnotro.rdm.stub;

import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.sql.RSQLStatement;
import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMHostInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the engine's SQL server: listens on 127.0.0.1, one thread per client, and answers
 * the wire conversation of util.RPC (big-endian; a string is an int32 byte count and UTF-8, -1 for
 * null; each request starts with its function id as a string) by running the Engine. Start it with
 * main (arguments: [port [data folder]]) or in-process with start(0, folder) and close().
 */
public class EngineServer implements Closeable {
	private final ServerSocket server;
	private final Engine engine;
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

	private EngineServer(int port, String folder) throws IOException {
		engine = Engine.get(folder);
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::accept, "engine server " + getPort());
		t.setDaemon(true);
		t.start();
	}

	/** Starts a server on port (0: a free one) over the H2 database in folder. */
	public static EngineServer start(int port, String folder) throws IOException {
		return new EngineServer(port, folder);
	}

	public int getPort() { return server.getLocalPort(); }

	/** Stops listening and drops every client. */
	public void close() throws IOException {
		server.close();
		for (Socket s : clients)
			s.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : RDMHostInfo.DEFAULT_PORT;
		String folder = args.length > 1 ? args[1] : System.getProperty("user.dir");
		EngineServer s = start(port, folder);
		System.out.println("engine server on 127.0.0.1:" + s.getPort() + ", data in " + folder);
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			s.close();
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				clients.add(s);
				Thread t = new Thread(() -> serve(s), "engine client " + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		List<Engine.Conn> mine = new ArrayList<>();
		try (Socket sock = s) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
			while (true) {
				String id;
				try {
					id = str(in);
				} catch (IOException e) {
					break;
				}
				answer(id, in, out, mine);
				out.flush();
			}
		} catch (IOException e) {
			// the client went away or sent what is not understood
		} finally {
			clients.remove(s);
			for (Engine.Conn c : mine)
				c.free();
		}
	}

	private void answer(String id, DataInputStream in, DataOutputStream out, List<Engine.Conn> mine) throws IOException {
		Engine.Conn c;
		Engine.Stmt st;
		int ret;
		switch (id == null ? "" : id) {
		// connection level (sql/RSQLTCP)
		case "SQL AllocConnect":
			str(in);
			c = engine.allocConn();
			mine.add(c);
			out.writeInt(0);
			out.writeLong(c.handle);
			return;
		case "SQL SetOption": {
			c = Engine.conn(in.readLong());
			String k = str(in), v = str(in);
			out.writeInt(c == null ? Engine.eINVHANDLE : c.setOption(k, v));
			return;
		}
		case "SQL SetOptions": {
			c = Engine.conn(in.readLong());
			String o = str(in);
			out.writeInt(c == null ? Engine.eINVHANDLE : c.setOptions(o));
			return;
		}
		case "SQL ConnectJNI": {
			c = Engine.conn(in.readLong());
			String dbs = str(in);
			out.writeInt(c == null ? Engine.eINVHANDLE : c.connect(dbs));
			return;
		}
		case "SQL Disconnect":
			c = Engine.conn(in.readLong());
			out.writeInt(c == null ? Engine.eINVHANDLE : c.disconnect());
			return;
		case "SQL FreeConn":
			c = Engine.conn(in.readLong());
			mine.remove(c);
			out.writeInt(c == null ? Engine.eINVHANDLE : c.free());
			return;
		case "SQL SetTimeout": {
			c = Engine.conn(in.readLong());
			int t = in.readInt();
			out.writeInt(c == null ? Engine.eINVHANDLE : c.setTimeout(t));
			return;
		}
		case "SQL TransStatus":
			c = Engine.conn(in.readLong());
			out.writeInt(ret = c == null ? Engine.eINVHANDLE : c.transStatus());
			if (ret == 0)
				out.writeShort(c.transOpen ? 1 : 0);
			return;
		case "SQL End":
			c = Engine.conn(in.readLong());
			out.writeInt(c == null ? Engine.eINVHANDLE : c.commit());
			return;
		case "SQL EndRollbackEx": {
			c = Engine.conn(in.readLong());
			String sp = str(in);
			out.writeInt(c == null ? Engine.eINVHANDLE : c.rollback(sp));
			return;
		}
		case "SQL Savepoint": {
			c = Engine.conn(in.readLong());
			String sp = str(in);
			out.writeInt(c == null ? Engine.eINVHANDLE : c.savepoint(sp));
			return;
		}
		case "SQL Release": {
			c = Engine.conn(in.readLong());
			String sp = str(in);
			out.writeInt(c == null ? Engine.eINVHANDLE : c.release(sp));
			return;
		}
		case "SQL GetErrorMsg":
			// Every code the engine returns is in the driver's table; others have no message.
			in.readInt();
			str(out, null);
			return;
		case "SQL GetLastError":
			c = Engine.conn(in.readLong());
			in.readLong();
			out.writeInt(c == null ? Engine.eINVHANDLE : 0);
			if (c != null) {
				out.writeInt(c.errorCode);
				str(out, c.errorInfo);
			}
			return;
		// statement level (spec/sql.md 2.2 and 3.3)
		case "SQL AllocStmt": {
			c = Engine.conn(in.readLong());
			// scrollable and updatable: every result is scrollable
			in.readShort();
			in.readShort();
			st = c == null ? null : c.allocStmt();
			out.writeInt(c == null ? Engine.eINVHANDLE : st == null ? c.errorCode : 0);
			if (st != null)
				out.writeLong(st.handle);
			return;
		}
		case "SQL FreeStmt": {
			st = Engine.stmt(in.readLong());
			short option = in.readShort();
			if (st != null && option == RSQLStatement.SQL_DROP)
				st.free();
			else if (st != null)
				st.close();
			out.writeInt(st == null ? Engine.eINVHANDLE : 0);
			return;
		}
		case "SQL Prepare": {
			st = Engine.stmt(in.readLong());
			String sql = str(in);
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.prepare(sql));
			if (ret == 0) {
				out.writeShort(st.type);
				out.writeShort(st.numParms);
				out.writeShort(st.numCols);
			}
			return;
		}
		case "SQL ExecDirect": {
			st = Engine.stmt(in.readLong());
			String sql = str(in);
			boolean needKeys = in.readShort() != 0;
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.execDirect(sql, needKeys));
			if (ret == 0) {
				out.writeShort(st.type);
				out.writeShort(st.numCols);
				keys(out, st);
			}
			return;
		}
		case "SQL Execute": {
			st = Engine.stmt(in.readLong());
			boolean needKeys = in.readShort() != 0;
			Engine.Param[] params = new Engine.Param[in.readShort()];
			for (int i = 0; i < params.length; i++) {
				short mode = in.readShort();
				int tag = in.readInt();
				params[i] = new Engine.Param(mode, tag, value(in, tag));
			}
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.execute(params, needKeys));
			if (ret == 0)
				results(out, st, params);
			return;
		}
		case "SQL ParamData":
			st = Engine.stmt(in.readLong());
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.paramData());
			if (ret == Engine.sNEEDDATA)
				out.writeShort(st.nextParam);
			else if (ret == 0)
				results(out, st, st.params);
			return;
		case "SQL PutData": {
			st = Engine.stmt(in.readLong());
			int type = in.readInt();
			byte[] data = bytes(in);
			out.writeInt(st == null ? Engine.eINVHANDLE : st.putData(type, data));
			return;
		}
		case "SQL GetRowCount":
			st = Engine.stmt(in.readLong());
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : 0);
			if (ret == 0)
				out.writeLong(st.numRows);
			return;
		case "SQL GetCursorStatus":
			st = Engine.stmt(in.readLong());
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.getCursorStatus());
			if (ret == 0)
				out.writeShort(st.cursorStatus);
			return;
		case "SQL MoreResults":
			st = Engine.stmt(in.readLong());
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.moreResults());
			if (ret == 0) {
				out.writeShort(st.type);
				out.writeShort(st.numCols);
			}
			return;
		case "SQL GetParamDescr": {
			st = Engine.stmt(in.readLong());
			short p = in.readShort();
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.describeParam(p));
			if (ret == 0) {
				out.writeInt(st.paramType);
				out.writeShort(st.paramMode);
				out.writeInt(st.paramLen);
				out.writeShort(st.paramNullable ? 1 : 0);
			}
			return;
		}
		case "SQL GetParamName": {
			st = Engine.stmt(in.readLong());
			short p = in.readShort();
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.getParamName(p));
			if (ret == 0)
				str(out, st.paramName);
			return;
		}
		case "SQL StmtGetLastError":
			st = Engine.stmt(in.readLong());
			in.readLong();
			out.writeInt(st == null ? Engine.eINVHANDLE : 0);
			if (st != null) {
				out.writeInt(st.errorCode);
				str(out, st.errorInfo);
			}
			return;
		case "SQL FetchScroll": {
			st = Engine.stmt(in.readLong());
			short orientation = in.readShort();
			int offset = in.readInt(), n = in.readInt();
			in.readShort();
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.fetch(orientation, offset, n));
			if (ret == 0)
				rows(out, st);
			return;
		}
		case "SQL GetData": {
			st = Engine.stmt(in.readLong());
			short col = in.readShort();
			long row = -1;
			if (in.readByte() != -1) {
				int size = in.readInt();
				if (size <= 8)
					row = in.readLong();
				else
					in.readFully(new byte[size]);
			}
			int max = (int) in.readLong();
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.getData(row, col, max));
			if (ret == 0) {
				out.writeInt(st.colTypes[col - 1]);
				out.writeLong(st.piece.length);
				out.write(st.piece);
			}
			return;
		}
		case "SQL GetColDescr": {
			st = Engine.stmt(in.readLong());
			short col = in.readShort();
			in.readShort();
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.describeCol(col));
			if (ret == 0) {
				Engine.ColDesc d = st.desc;
				str(out, d.name);
				out.writeInt(d.type);
				out.writeShort(1);
				out.writeShort(Math.min(d.width, Short.MAX_VALUE));
				out.writeInt(d.octetLen);
				out.writeShort(d.prec);
				out.writeShort(d.scale);
				out.writeShort(d.nullable ? 1 : 0);
			}
			return;
		}
		case "SQL GetTableName": {
			st = Engine.stmt(in.readLong());
			short col = in.readShort();
			out.writeInt(ret = st == null ? Engine.eINVHANDLE : st.describeCol(col));
			if (ret == 0) {
				Engine.ColDesc d = st.desc;
				str(out, d.db);
				str(out, d.table);
			}
			return;
		}
		default:
			// A request this server does not know (its fields cannot be skipped).
			out.writeInt(RSQLErrorCode.eHTTP_BADREQUEST);
			out.flush();
			throw new IOException("unknown request " + id);
		}
	}

	/** KEYS: i32 count; if any, i32 column index, str column name, the keys as i64. */
	private static void keys(DataOutputStream out, Engine.Stmt st) throws IOException {
		long[] k = st.keys == null ? new long[0] : st.keys;
		out.writeInt(k.length);
		if (k.length > 0) {
			out.writeInt(st.keyIndex);
			str(out, st.keyName);
			for (long key : k)
				out.writeLong(key);
		}
	}

	/** The tail of Execute and ParamData: i16 numCols, KEYS, then each in/out or out parameter. */
	private static void results(DataOutputStream out, Engine.Stmt st, Engine.Param[] params) throws IOException {
		out.writeShort(st.numCols);
		keys(out, st);
		for (Engine.Param p : params)
			if (p.mode == 2 || p.mode == 3) {
				int tag = p.value == null ? BType.tNOVAL : p.type != BType.tNOVAL ? p.type : tagOf(p.value);
				out.writeInt(tag);
				if (tag != BType.tNOVAL)
					value(out, tag, p.value);
			}
	}

	private static int tagOf(Object v) {
		return v instanceof Byte ? BType.tINT8 : v instanceof Boolean ? BType.tBOOL : v instanceof Short ? BType.tINT16
				: v instanceof Integer ? BType.tINT32 : v instanceof Long ? BType.tINT64 : v instanceof Float ? BType.tFLOAT
				: v instanceof Double ? BType.tDOUBLE : v instanceof BigDecimal ? BType.tBCD : v instanceof byte[] ? BType.tVARBINARY
				: v instanceof UUID ? BType.tUUID : v instanceof int[] ? BType.tTIMESTAMP : BType.tVARCHAR;
	}

	/** The rows of the block just fetched; each carries its result row number as object id. */
	private static void rows(DataOutputStream out, Engine.Stmt st) throws IOException {
		out.writeInt(st.block.length);
		for (int r = 0; r < st.block.length; r++) {
			out.writeShort(0);
			out.writeByte(0);
			out.writeInt(8);
			out.writeLong(st.blockStart + r);
			out.writeShort(0);
			for (int c = 0; c < st.numCols; c++) {
				Object v = st.block[r][c];
				out.writeShort(v == null ? 1 : 0);
				if (v == null)
					continue;
				int type = st.colTypes[c];
				out.writeInt(type);
				switch (type) {
				case BType.tINT8: case BType.tBOOL: case BType.tINT16: case BType.tINT32: case BType.tINT64:
				case BType.tFLOAT: case BType.tDOUBLE:
					// array-capable types carry an element count
					out.writeInt(1);
					value(out, type, v);
					break;
				case BType.tBLOB: case BType.tCLOB:
					// the data comes through GetData
					break;
				default:
					value(out, type, v);
				}
			}
		}
	}

	/** Writes an engine-form value of type code type, untagged. */
	private static void value(DataOutputStream out, int type, Object v) throws IOException {
		switch (type) {
		case BType.tINT8: case BType.tUINT8: out.writeByte(((Number) v).byteValue()); break;
		case BType.tBOOL: out.writeByte((Boolean) v ? 1 : 0); break;
		case BType.tINT16: out.writeShort(((Number) v).shortValue()); break;
		case BType.tINT32: case BType.tDATE: case BType.tTIME: case BType.tUINT16: out.writeInt(((Number) v).intValue()); break;
		case BType.tINT64: case BType.tROWID: case BType.tUINT64: case BType.tUINT32: out.writeLong(((Number) v).longValue()); break;
		case BType.tFLOAT: out.writeFloat(((Number) v).floatValue()); break;
		case BType.tDOUBLE: out.writeDouble(((Number) v).doubleValue()); break;
		case BType.tBINARY: case BType.tVARBINARY: case BType.tBLOB:
			out.writeInt(((byte[]) v).length);
			out.write((byte[]) v);
			break;
		case BType.tTIMESTAMP:
			out.writeInt(((int[]) v)[0]);
			out.writeInt(((int[]) v)[1]);
			break;
		case BType.tUUID:
			out.writeLong(((UUID) v).getMostSignificantBits());
			out.writeLong(((UUID) v).getLeastSignificantBits());
			break;
		default:
			str(out, v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v.toString());
		}
	}

	/** Reads a parameter value sent after its type tag (0: null). */
	private static Object value(DataInputStream in, int tag) throws IOException {
		switch (tag) {
		case BType.tNOVAL: return null;
		case BType.tINT8: return in.readByte();
		case BType.tUINT8: return (short) (in.readByte() & 0xff);
		case BType.tBOOL: return in.readByte() != 0;
		case BType.tINT16: return in.readShort();
		case BType.tINT32: case BType.tDATE: case BType.tTIME: return in.readInt();
		case BType.tUINT16: return in.readInt();
		case BType.tINT64: case BType.tROWID: case BType.tUINT32: case BType.tUINT64: return in.readLong();
		case BType.tFLOAT: return in.readFloat();
		case BType.tDOUBLE: return in.readDouble();
		case BType.tBCD: String d = str(in); return d == null ? null : new BigDecimal(d);
		case BType.tCHAR: case BType.tVARCHAR: case BType.tCLOB: return str(in);
		case BType.tBINARY: case BType.tVARBINARY: case BType.tBLOB: return bytes(in);
		case BType.tTIMESTAMP: return new int[] { in.readInt(), in.readInt() };
		case BType.tUUID: return new UUID(in.readLong(), in.readLong());
		default: throw new IOException("unknown parameter type " + tag);
		}
	}

	private static byte[] bytes(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	private static String str(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0)
			return null;
		byte[] b = new byte[n];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	private static void str(DataOutputStream out, String s) throws IOException {
		if (s == null) {
			out.writeInt(-1);
			return;
		}
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}
}
