/*
 * Exercises RSQLTCP and its statements over the wire against an EngineServer on a free port, with
 * its data in a temporary directory. One connection, opened before all tests and freed after them,
 * is shared, so each test creates its own table and restores any option it changes. The tests
 * cover inserting and fetching every column type plus a row of nulls with generated keys,
 * scrolling fetches with their cursor status, commit, rollback and savepoints, and an SQL error.
 * Every statement is freed once done.
 */
package com.evnotro.rdm.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.evnotro.rdm.jdbc.RDMJDBCURL;
import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.stub.EngineServer;

/** The sql layer over the wire (RSQLTCP and its statements), below JDBC, against the server stand-in. */
class TCPServerTest {
	static EngineServer server;
	static RSQLTCP rsql;

	@BeforeAll
	static void start() throws Exception {
		server = EngineServer.start(0, Files.createTempDirectory("rdm-tcp").toString());
		// The URL names two databases; the first test creates its table as db2.types, and its
		// later unqualified references to types still resolve.
		RDMJDBCURL url = new RDMJDBCURL("jdbc:rdm://localhost:" + server.getPort() + "/db1;db2");
		rsql = new RSQLTCP(url, url.getHostList().getFirst());
	}

	@AfterAll
	static void stop() throws Exception {
		rsql.free();
		server.close();
	}

	/** The column object createColumn built for column col (1-based) of a fetched row. */
	static RSQLColumn column(RSQLRowSet row, int col) throws Exception {
		// columns is private in RSQLTCPRowSet, so reflection reads it to check which RSQLColumn
		// class each value got; col - 1 turns the 1-based column number into an array index.
		Field f = RSQLTCPRowSet.class.getDeclaredField("columns");
		f.setAccessible(true);
		return ((RSQLColumn[]) f.get(row))[col - 1];
	}

	static RSQLStatement exec(String sql, RSQLParam... params) throws Exception {
		// Prepares without generated keys and executes with the given parameters; the caller must
		// free the returned statement.
		RSQLStatement s = rsql.createStatement(true, false);
		s.prepare(sql, Statement.NO_GENERATED_KEYS);
		s.execute(params);
		return s;
	}

	@Test
	void everyColumnTypeAndNullsAndGeneratedKey() throws Exception {
		exec("CREATE TABLE db2.types (id INT AUTO_INCREMENT PRIMARY KEY, b BOOLEAN, t TINYINT, s SMALLINT, i INT,"
				+ " l BIGINT, f REAL, d DOUBLE, n DECIMAL(10,2), c CHAR(4), v VARCHAR(20), bn BINARY(2),"
				+ " vb VARBINARY(8), dt DATE, tm TIME, ts TIMESTAMP, u UUID, bl BLOB, cl CLOB)").free();
		// 3000 bytes forces the BLOB into several pieces, and the k * 7 pattern makes any
		// misordered or dropped piece show in the comparison.
		byte[] blob = new byte[3000];
		for (int k = 0; k < blob.length; k++)
			blob[k] = (byte) (k * 7);
		UUID uuid = UUID.fromString("00000000-0000-0001-0000-000000000002");
		// The values are in column order, as getObject must return them. TINYINT and SMALLINT come
		// back as Integer (-3, 300), and CHAR(4) pads the parameter "ab" to "ab  ". The 1969
		// timestamp lies before 1970 and has a half-second fraction.
		Object[] values = { true, -3, 300, 70000, 1L << 40, 1.5f, 2.25, new BigDecimal("12.34"), "ab  ", "text",
				new byte[] { 1, 2 }, new byte[] { 3, 4, 5 }, Date.valueOf("2024-02-29"), Time.valueOf("12:34:56"),
				Timestamp.valueOf("1969-07-20 20:17:40.5"), uuid, blob, "clob text" };
		Class<?>[] classes = { RSQLBoolColumn.class, RSQLByteColumn.class, RSQLShortColumn.class, RSQLIntColumn.class,
				RSQLLongColumn.class, RSQLFloatColumn.class, RSQLDoubleColumn.class, RSQLDecimalColumn.class,
				RSQLStringColumn.class, RSQLStringColumn.class, RSQLBinaryColumn.class, RSQLBinaryColumn.class,
				RSQLDateColumn.class, RSQLTimeColumn.class, RSQLTimestampColumn.class, RSQLGuidColumn.class,
				RSQLBlobColumn.class, RSQLClobColumn.class };
		String cols = "b, t, s, i, l, f, d, n, c, v, bn, vb, dt, tm, ts, u, bl, cl";
		RSQLStatement ins = rsql.createStatement(false, false);
		ins.prepare("INSERT INTO types (" + cols + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				Statement.RETURN_GENERATED_KEYS);
		// One parameter for each of the 18 placeholders.
		assertEquals(18, ins.getNumParms());
		ins.execute(new RSQLParam[] { new RSQLBoolParam(true), new RSQLByteParam((byte) -3),
				new RSQLShortParam((short) 300), new RSQLIntParam(70000), new RSQLLongParam(1L << 40),
				new RSQLFloatParam(1.5f), new RSQLDoubleParam(2.25), new RSQLDecimalParam(new BigDecimal("12.34")),
				new RSQLStringParam("ab"), new RSQLStringParam("text"), new RSQLBinaryParam(new byte[] { 1, 2 }),
				new RSQLBinaryParam(new byte[] { 3, 4, 5 }), new RSQLDateParam(Date.valueOf("2024-02-29")),
				new RSQLTimeParam(Time.valueOf("12:34:56")),
				new RSQLTimestampParam(Timestamp.valueOf("1969-07-20 20:17:40.5")), new RSQLGuidParam(uuid),
				new RSQLBlobParam(new ByteArrayInputStream(blob)), new RSQLClobParam(new StringReader("clob text")) });
		assertEquals(1, ins.getNumRows());
		assertEquals(1, ins.getNumGeneratedKeys());
		assertEquals("id", ins.getGeneratedKeyName());
		assertEquals(1L, ins.getGeneratedKey(0).getLong(1));
		// Only one key row exists, so index 1 gives null rather than throwing.
		assertNull(ins.getGeneratedKey(1));
		RSQLParam[] nulls = new RSQLParam[18];
		// One RSQLNullParam instance fills every slot; this second row gets key 2.
		Arrays.fill(nulls, new RSQLNullParam());
		ins.execute(nulls);
		assertEquals(2L, ins.getGeneratedKey(0).getLong(1));
		ins.free();

		RSQLStatement sel = exec("SELECT " + cols + " FROM types ORDER BY id");
		assertEquals(18, sel.getNumCols());
		// fetchNext(2) returns both rows: the full one, then the row of nulls, where every column
		// is an RSQLNullColumn whatever its declared type.
		RSQLRowArray rows = sel.fetchNext(2);
		assertEquals(2, rows.getFetchedRows());
		RSQLRowSet full = rows.getRowSet(0), empty = rows.getRowSet(1);
		for (int c = 1; c <= 18; c++) {
			assertSame(classes[c - 1], column(full, c).getClass(), "column " + c);
			Object got = full.getObject(c);
			if (values[c - 1] instanceof byte[])
				assertArrayEquals((byte[]) values[c - 1], (byte[]) got, "column " + c);
			else
				assertEquals(values[c - 1], got, "column " + c);
			assertSame(RSQLNullColumn.class, column(empty, c).getClass(), "column " + c);
			assertTrue(empty.isNull(c));
		}
		// the BLOB came in three GetData pieces, read again through the stream
		assertArrayEquals(blob, full.getBinaryStream(17).readAllBytes());
		assertEquals("clob text", full.getString(18));
		// Once both rows are consumed, fetchNext returns null instead of an empty array.
		assertNull(sel.fetchNext(1));
		sel.free();
	}

	@Test
	void scrollFetchesAndCursorStatus() throws Exception {
		exec("CREATE TABLE nums (v INT)").free();
		RSQLStatement ins = rsql.createStatement(false, false);
		ins.prepare("INSERT INTO nums VALUES (?)", Statement.NO_GENERATED_KEYS);
		for (int v = 1; v <= 5; v++)
			ins.execute(new RSQLParam[] { new RSQLIntParam(v) });
		ins.free();
		RSQLStatement s = exec("SELECT v FROM nums ORDER BY v");
		// Traced through the fetches below, the status is 0 before the first row, 1 when the block
		// starts at the first row, 2 in between, 3 on the last row and 4 past the end.
		// fetchFirst(5) also covers the last row yet reports 1.
		assertEquals(0, s.getCursorStatus());
		assertEquals(1, first(s.fetchNext(2)));
		assertEquals(1, s.getCursorStatus());
		assertEquals(3, first(s.fetchNext(1)));
		assertEquals(2, s.getCursorStatus());
		assertEquals(2, first(s.fetchPrior(1)));
		assertEquals(5, first(s.fetchLast()));
		assertEquals(3, s.getCursorStatus());
		assertNull(s.fetchNext(1));
		assertEquals(4, s.getCursorStatus());
		assertEquals(2, first(s.fetchAbsolute(2, 1)));
		// Relative to row 2, which fetchAbsolute left current, an offset of 2 lands on row 4.
		assertEquals(4, first(s.fetchRelative(2, 1)));
		RSQLRowArray all = s.fetchFirst(5);
		assertEquals(5, all.getFetchedRows());
		assertEquals(5, all.getRowSet(4).getInt(1));
		assertEquals(1, s.getCursorStatus());
		assertNull(s.fetchPrior(1));
		assertEquals(0, s.getCursorStatus());
		s.free();
	}

	static int first(RSQLRowArray rows) throws Exception {
		return rows.getRowSet(0).getInt(1);
	}

	@Test
	void commitRollbackAndSavepoint() throws Exception {
		exec("CREATE TABLE tx (v INT)").free();
		// With autocommit off, inserts stay in an open transaction. The finally restores the
		// option because the connection is shared by the other tests.
		rsql.setOption("autocommit", false);
		try {
			exec("INSERT INTO tx VALUES (?)", new RSQLIntParam(1)).free();
			assertTrue(rsql.transStatus());
			rsql.commit();
			assertFalse(rsql.transStatus());
			exec("INSERT INTO tx VALUES (?)", new RSQLIntParam(2)).free();
			rsql.createSavepoint("sp");
			exec("INSERT INTO tx VALUES (?)", new RSQLIntParam(4)).free();
			// Trace: 1 is committed, 2 is kept, 4 is undone by the savepoint rollback, the commit
			// keeps 2, and the rollback undoes 8, so the final SUM is 1 + 2 = 3.
			rsql.rollbackToSavepoint("sp");
			rsql.commit();
			exec("INSERT INTO tx VALUES (?)", new RSQLIntParam(8)).free();
			rsql.rollback();
			// "gone" was never set, so the rollback fails with eINVFCNARG and the savepoint name
			// in its message.
			RDMSQLException e = assertThrows(RDMSQLException.class, () -> rsql.rollbackToSavepoint("gone"));
			assertEquals(RSQLErrorCode.eINVFCNARG, e.createSQLException().getErrorCode());
			assertTrue(e.getMessage().contains("Savepoint gone is not set"), e.getMessage());
		} finally {
			rsql.setOption("autocommit", true);
		}
		RSQLStatement s = exec("SELECT SUM(v) FROM tx");
		assertEquals(3, first(s.fetchNext(1)));
		s.free();
	}

	@Test
	void sqlErrorCarriesEngineCodeAndMessage() throws Exception {
		RSQLStatement s = rsql.createStatement(false, false);
		RDMSQLException e = assertThrows(RDMSQLException.class,
				() -> s.execDirect("SELECT * FROM no_such_table", Statement.NO_GENERATED_KEYS));
		// eTABNOTFOUND, with H2's own text after the engine's
		assertEquals(RSQLErrorCode.eTABNOTFOUND, e.createSQLException().getErrorCode());
		// The message starts with the function name and the SQL text in parentheses.
		assertTrue(e.getMessage().startsWith("rdmStmtExecDirect(SELECT * FROM no_such_table): "), e.getMessage());
		assertTrue(e.getMessage().contains("Table \"no_such_table\" not found"), e.getMessage());
		// the statement stays usable
		s.execDirect("SELECT 1", Statement.NO_GENERATED_KEYS);
		assertEquals(1, first(s.fetchNext(1)));
		s.free();
	}
}
