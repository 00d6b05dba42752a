/*
 * Runs one test for each driver job against a live engine: connecting by URL, by data source and
 * through a pool, plain, prepared and callable statements, scrollable result sets, large objects,
 * transactions and savepoints, client info and metadata, errors, escape syntax and tracing.
 * Subclasses supply url and dataSource, so the same test bodies reach the engine in different
 * ways; connect and exec build on url("jobs"). Each test creates its own table names, and several
 * expect generated keys to start at 1, so they rely on each table being new.
 */
package com.evnotro.rdm.jdbc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.jupiter.api.Test;

/**
 * One test a job of shared/JOBS.md, through the driver's public entry points. Subclasses say how
 * the driver reaches the engine: locally or through the server.
 */
abstract class JobsTestBase {

	/** The URL of the given database list. */
	abstract String url(String dbs);

	/** A data source reaching the same engine, before any other setting. */
	abstract RDMDataSource dataSource() throws SQLException;

	/**
	 * DriverManager finds RDMDriver by the URL prefix; this always opens the single database
	 * "jobs".
	 */
	Connection connect() throws SQLException {
		return DriverManager.getConnection(url("jobs"));
	}

	/**
	 * Runs the statements in order on one Statement and closes it afterwards. Update counts are
	 * dropped, so this only suits setup and statements that are expected to throw.
	 */
	static void exec(Connection c, String... sql) throws SQLException {
		try (Statement s = c.createStatement()) {
			for (String q : sql) {
				s.executeUpdate(q);
			}
		}
	}

	@Test
	void connectByUrl() throws SQLException {
		// Two databases in one URL. The table is created as jobsb.t1, and the later SELECT still
		// finds it by the bare name t1.
		String url = url("jobsa;jobsb");
		Driver d = DriverManager.getDriver(url);
		assertTrue(d instanceof RDMDriver && d.acceptsURL(url) && !d.acceptsURL("jdbc:other://x"));
		assertTrue(d.getPropertyInfo(url, new Properties()).length > 0);
		Properties p = new Properties();
		// Auto commit is turned off through the Properties argument of connect, not through the
		// URL, so the insert is committed explicitly.
		p.setProperty(RDMSettings.PROP_AUTOCOMMIT, "off");
		try (Connection c = d.connect(url, p)) {
			assertFalse(c.getAutoCommit());
			exec(c, "CREATE TABLE jobsb.t1 (a INT)", "INSERT INTO t1 VALUES (7)");
			c.commit();
			try (ResultSet rs = c.createStatement().executeQuery("SELECT a FROM t1")) {
				assertTrue(rs.next());
				assertEquals(7, rs.getInt(1));
			}
		}
	}

	@Test
	void connectThroughDataSource() throws SQLException {
		RDMDataSource ds = dataSource();
		// Settings made on the data source must show up on the connections it hands out, including
		// one asked for with a user and password.
		ds.setAutoCommit(false);
		ds.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
		ds.setDescription("jobs");
		assertEquals("jobs", ds.getDescription());
		// A first connection is opened and closed straight away. The second call must still give a
		// working connection with the same settings.
		ds.getConnection().close();
		try (Connection c = ds.getConnection("user", "password")) {
			assertFalse(c.getAutoCommit());
			assertEquals(Connection.TRANSACTION_SERIALIZABLE, c.getTransactionIsolation());
			try (ResultSet rs = c.createStatement().executeQuery("SELECT 1")) {
				assertTrue(rs.next());
			}
		}
	}

	@Test
	void pooledConnection() throws SQLException {
		RDMConnectionPoolDataSource ds = new RDMConnectionPoolDataSource();
		RDMDataSource plain = dataSource();
		// Where to reach the engine is copied from the subclass's plain data source, so the pool
		// works for each subclass.
		ds.setLocal(plain.getLocal());
		ds.setServerName(plain.getServerName());
		ds.setPortNumber(plain.getPortNumber());
		PooledConnection pc = ds.getPooledConnection();
		List<String> events = new ArrayList<>();
		pc.addConnectionEventListener(new ConnectionEventListener() {
			public void connectionClosed(ConnectionEvent e) {
				events.add("closed");
			}

			public void connectionErrorOccurred(ConnectionEvent e) {
				events.add("error " + e.getSQLException().getErrorCode());
			}
		});
		// The pool hands out a logical wrapper. Its failed prepareStatement and then its close
		// reach the listener in that order: an error event with a negative vendor code, then a
		// closed event.
		Connection c = pc.getConnection();
		assertTrue(c instanceof RDMLogicalConnection);
		assertThrows(SQLException.class, () -> c.prepareStatement("SELEC nothing"));
		c.close();
		assertEquals(2, events.size());
		assertTrue(events.get(0).startsWith("error -"));
		assertEquals("closed", events.get(1));
		pc.close();
	}

	@Test
	void plainStatements() throws SQLException {
		try (Connection c = connect();
				Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
			// The new table's AUTO_INCREMENT id is the generated key, so the first insert gives
			// key 1.
			s.executeUpdate("CREATE TABLE plain (id INT AUTO_INCREMENT PRIMARY KEY, v INT)");
			assertEquals(1, s.executeUpdate("INSERT INTO plain (v) VALUES (10)", Statement.RETURN_GENERATED_KEYS));
			try (ResultSet keys = s.getGeneratedKeys()) {
				assertTrue(keys.next());
				assertEquals(1, keys.getLong(1));
			}
			s.addBatch("INSERT INTO plain (v) VALUES (20)");
			s.addBatch("INSERT INTO plain (v) VALUES (30)");
			assertArrayEquals(new int[] { 1, 1 }, s.executeBatch());
			// The rows holding 20 and 30 match, but not 10, so the count is 2. execute returns
			// false because no result set comes back.
			assertFalse(s.execute("UPDATE plain SET v = v + 1 WHERE v > 10"));
			assertEquals(2, s.getUpdateCount());
			assertTrue(s.execute("SELECT v FROM plain ORDER BY v"));
			// After the one result set there is nothing more, which JDBC reports as an update
			// count of -1.
			assertFalse(s.getMoreResults());
			assertEquals(-1, s.getUpdateCount());
			// Three rows exist and max rows 2 caps the result; a fetch size of 1 must not lift
			// that cap, so the loop counts 2.
			s.setMaxRows(2);
			s.setFetchSize(1);
			int n = 0;
			try (ResultSet rs = s.executeQuery("SELECT v FROM plain ORDER BY v")) {
				while (rs.next()) {
					n++;
				}
			}
			assertEquals(2, n);
			s.close();
			// A closed statement refuses further use, even though try-with-resources closes it
			// again later.
			assertThrows(SQLException.class, () -> s.executeQuery("SELECT 1"));
		}
	}

	@Test
	void preparedStatements() throws Exception {
		try (Connection c = connect()) {
			exec(c, "CREATE TABLE prep (id INT AUTO_INCREMENT PRIMARY KEY, b BOOLEAN, t TINYINT, s SMALLINT,"
					+ " i INT, l BIGINT, f REAL, d DOUBLE, n DECIMAL(10,2), v VARCHAR(20), bin VARBINARY(8),"
					+ " dt DATE, tm TIME, ts TIMESTAMP, u UUID, cl CLOB)");
			// The String array names id as the key column to return. This is one of three ways of
			// asking for generated keys tested here.
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO prep (b, t, s, i, l, f, d, n, v, bin, dt, tm, ts, u, cl)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] { "id" })) {
				assertEquals(15, ps.getParameterMetaData().getParameterCount());
				ps.setBoolean(1, true);
				ps.setByte(2, (byte) -3);
				ps.setShort(3, (short) 300);
				ps.setInt(4, 70000);
				ps.setLong(5, 1L << 40);
				ps.setFloat(6, 1.5f);
				ps.setDouble(7, 2.25);
				ps.setBigDecimal(8, new BigDecimal("12.34"));
				ps.setString(9, "text");
				ps.setBytes(10, new byte[] { 1, 2 });
				// A leap day, a timestamp before 1970 and a half-second fraction test the date and
				// time conversions near their edges.
				ps.setDate(11, Date.valueOf("2024-02-29"));
				ps.setTime(12, Time.valueOf("12:34:56"));
				ps.setTimestamp(13, Timestamp.valueOf("1969-07-20 20:17:40.5"));
				ps.setObject(14, java.util.UUID.fromString("00000000-0000-0001-0000-000000000002"));
				ps.setCharacterStream(15, new StringReader("long text"));
				assertEquals(1, ps.executeUpdate());
				try (ResultSet keys = ps.getGeneratedKeys()) {
					assertTrue(keys.next());
					assertEquals(1, keys.getInt(1));
				}
				ps.clearParameters();
				// The text "false" with target type BOOLEAN must be converted to a boolean. Every
				// other column is set to NULL as INTEGER, whatever its real type. This row gets id
				// 2.
				ps.setObject(1, "false", Types.BOOLEAN);
				for (int i = 2; i <= 15; i++) {
					ps.setNull(i, Types.INTEGER);
				}
				ps.addBatch();
				assertArrayEquals(new int[] { 1 }, ps.executeBatch());
			}
			try (PreparedStatement ps = c.prepareStatement("SELECT b, t, s, i, l, f, d, n, v, bin, dt, tm, ts, u, cl"
					+ " FROM prep WHERE id = ?")) {
				assertEquals(15, ps.getMetaData().getColumnCount());
				ps.setInt(1, 1);
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertTrue(rs.getBoolean(1));
					assertEquals(-3, rs.getByte(2));
					assertEquals(300, rs.getShort(3));
					assertEquals(70000, rs.getInt(4));
					assertEquals(1L << 40, rs.getLong(5));
					assertEquals(1.5f, rs.getFloat(6));
					assertEquals(2.25, rs.getDouble(7));
					assertEquals(new BigDecimal("12.34"), rs.getBigDecimal(8));
					assertEquals("text", rs.getString(9));
					assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes(10));
					assertEquals(Date.valueOf("2024-02-29"), rs.getDate(11));
					assertEquals(Time.valueOf("12:34:56"), rs.getTime(12));
					assertEquals(Timestamp.valueOf("1969-07-20 20:17:40.5"), rs.getTimestamp(13));
					// the wall-clock values read in another zone
					java.util.Calendar cal = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+05:00"));
					// The stored wall-clock time 12:34:56, read in GMT+05:00, is 07:34:56 UTC,
					// which is 27296 s or 27296000 ms from the epoch.
					assertEquals((7 * 3600 + 34 * 60 + 56) * 1000L, rs.getTime(12, cal).getTime());
					// In the same way, 20:17:40.5 read in GMT+05:00 is 15:17:40.5 UTC.
					assertEquals(java.time.Instant.parse("1969-07-20T15:17:40.500Z"), rs.getTimestamp(13, cal).toInstant());
					assertEquals("00000000-0000-0001-0000-000000000002", rs.getObject(14).toString());
					assertEquals("long text", rs.getString(15));
				}
				ps.setInt(1, 2);
				try (ResultSet rs = ps.executeQuery()) {
					assertTrue(rs.next());
					assertFalse(rs.getBoolean(1));
					// getInt on a NULL column gives 0, and wasNull is what tells it apart from a
					// stored 0.
					assertEquals(0, rs.getInt(4));
					assertTrue(rs.wasNull());
				}
			}
			// Rows 1 and 2 are already in prep. The flag form therefore gets id 3, and the
			// column-index form, which asks for column 1, gets id 4.
			try (PreparedStatement byFlag = c.prepareStatement("INSERT INTO prep (i) VALUES (3)", Statement.RETURN_GENERATED_KEYS);
					PreparedStatement byIndex = c.prepareStatement("INSERT INTO prep (i) VALUES (4)", new int[] { 1 })) {
				byFlag.executeUpdate();
				byIndex.executeUpdate();
				for (PreparedStatement ps : new PreparedStatement[] { byFlag, byIndex }) {
					try (ResultSet keys = ps.getGeneratedKeys()) {
						assertTrue(keys.next());
						assertEquals(ps == byFlag ? 3 : 4, keys.getInt(1));
					}
				}
			}
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO prep (i) VALUES (?)")) {
				// Executing with the only parameter unset must fail.
				assertThrows(SQLException.class, ps::executeUpdate);
				ps.setInt(1, 1);
				ps.addBatch();
				ps.setString(1, "not a number");
				ps.addBatch();
				// The second batch row cannot become an INT. The exception still reports count 1
				// for the first row, which did run.
				BatchUpdateException e = assertThrows(BatchUpdateException.class, ps::executeBatch);
				assertEquals(1, e.getUpdateCounts()[0]);
				// the next batch runs only its own rows
				ps.setInt(1, 5);
				ps.addBatch();
				assertArrayEquals(new int[] { 1 }, ps.executeBatch());
			}
		}
	}

	@Test
	void callableStatements() throws SQLException {
		try (Connection c = connect()) {
			// The alias maps add_one onto Math.incrementExact(int), so a call returns its argument
			// plus one. IF NOT EXISTS keeps a repeated creation in the same database from failing.
			exec(c, "CREATE ALIAS IF NOT EXISTS add_one FOR 'java.lang.Math.incrementExact(int)'");
			try (CallableStatement cs = c.prepareCall("{? = call add_one(?)}")) {
				cs.registerOutParameter(1, Types.INTEGER);
				cs.setInt(2, 41);
				cs.execute();
				assertEquals(42, cs.getInt(1));
				// The input can also be set by the name P1, and the out parameter registered
				// earlier then gives 10.
				cs.setInt("P1", 9);
				cs.execute();
				assertEquals(10, cs.getInt(1));
			}
		}
	}

	@Test
	void resultSets() throws SQLException {
		try (Connection c = connect()) {
			exec(c, "CREATE TABLE rows5 (id INT NOT NULL, name VARCHAR(10))",
					"INSERT INTO rows5 VALUES (1, 'a'), (2, 'b'), (3, 'c'), (4, NULL), (5, 'e')");
			try (Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					ResultSet rs = s.executeQuery("SELECT id, name FROM rows5 ORDER BY id")) {
				// The cursor walks ids 1 to 5. last gives 5, absolute(2) is 'b', relative(2) lands
				// on row 4 whose name is NULL, previous goes to 3, and first goes back to 1.
				assertTrue(rs.isBeforeFirst());
				assertTrue(rs.next());
				assertTrue(rs.isFirst());
				assertTrue(rs.last());
				// The label "ID" finds the column id, so labels match without regard to case.
				assertEquals(5, rs.getInt("ID"));
				assertTrue(rs.absolute(2));
				assertEquals("b", rs.getString("name"));
				assertTrue(rs.relative(2));
				assertNull(rs.getString(2));
				assertTrue(rs.wasNull());
				assertTrue(rs.previous());
				assertEquals(3, rs.getInt(1));
				assertTrue(rs.first());
				assertEquals(1, rs.getRow());
				assertEquals(1, rs.getInt(1));
				assertEquals(2, rs.findColumn("name"));
				assertNull(rs.getWarnings());
				ResultSetMetaData md = rs.getMetaData();
				assertEquals("name", md.getColumnName(2));
				assertEquals(Types.INTEGER, md.getColumnType(1));
				// id is NOT NULL and name is nullable. VARCHAR(10) has precision 10, and the
				// schema name is the database name jobs.
				assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
				assertEquals(ResultSetMetaData.columnNullable, md.isNullable(2));
				assertEquals(10, md.getPrecision(2));
				assertEquals("rows5", md.getTableName(1));
				assertEquals("jobs", md.getSchemaName(1));
			}
		}
	}

	@Test
	void largeObjects() throws Exception {
		try (Connection c = connect()) {
			exec(c, "CREATE TABLE lobs (id INT, b BLOB, cl CLOB, nc NCLOB)");
			Blob blob = c.createBlob();
			blob.setBytes(1, new byte[] { 9, 8, 7 });
			Clob clob = c.createClob();
			clob.setString(1, "clob text");
			NClob nclob = c.createNClob();
			try (java.io.Writer w = nclob.setCharacterStream(1)) {
				// The text holds é and a character outside the BMP written as a surrogate pair, 9
				// UTF-16 units in all.
				w.write("nclob \u00e9\uD83D\uDE00");
			}
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO lobs VALUES (?, ?, ?, ?)")) {
				ps.setInt(1, 1);
				ps.setBlob(2, blob);
				ps.setClob(3, clob);
				ps.setNClob(4, nclob);
				ps.executeUpdate();
				ps.setInt(1, 2);
				// Second row: a 5000-byte stream given without a length, a 6000-character reader
				// of which only the stated 5000 are taken, and a plain string for the NCLOB
				// column.
				ps.setBinaryStream(2, new ByteArrayInputStream(new byte[5000]));
				ps.setClob(3, new StringReader("x".repeat(6000)), 5000);
				ps.setNString(4, "n");
				ps.executeUpdate();
			}
			try (ResultSet rs = c.createStatement().executeQuery("SELECT b, cl, nc FROM lobs ORDER BY id")) {
				assertTrue(rs.next());
				assertArrayEquals(new byte[] { 9, 8, 7 }, rs.getBlob(1).getBytes(1, 3));
				assertEquals("clob text", rs.getClob(2).getSubString(1, 9));
				try (Reader r = rs.getNClob(3).getCharacterStream()) {
					char[] buf = new char[20];
					// One read into the 20-char buffer must return all 9 units, including the
					// whole surrogate pair.
					assertEquals("nclob \u00e9\uD83D\uDE00", new String(buf, 0, r.read(buf)));
				}
				assertTrue(rs.next());
				assertEquals(5000, rs.getBinaryStream(1).readAllBytes().length);
				// The CLOB holds 5000 characters, not the reader's 6000.
				assertEquals(5000, rs.getString(2).length());
			}
		}
	}

	@Test
	void transactions() throws SQLException {
		try (Connection c = connect()) {
			exec(c, "CREATE TABLE tx (v INT)");
			c.setAutoCommit(false);
			exec(c, "INSERT INTO tx VALUES (1)");
			Savepoint named = c.setSavepoint("one");
			exec(c, "INSERT INTO tx VALUES (2)");
			Savepoint unnamed = c.setSavepoint();
			exec(c, "INSERT INTO tx VALUES (3)");
			// Rows 1, 2 and 3 were inserted with savepoints between them. Rolling back to unnamed
			// drops 3, the released savepoint can no longer be used, rolling back to named drops
			// 2, and the commit keeps only 1.
			c.rollback(unnamed);
			c.releaseSavepoint(unnamed);
			assertThrows(SQLException.class, () -> c.rollback(unnamed));
			c.rollback(named);
			c.commit();
			exec(c, "INSERT INTO tx VALUES (4)");
			// Row 4 came after the commit and is rolled back, so SUM and COUNT both come out as 1.
			c.rollback();
			c.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			assertEquals(Connection.TRANSACTION_READ_COMMITTED, c.getTransactionIsolation());
			try (ResultSet rs = c.createStatement().executeQuery("SELECT SUM(v), COUNT(*) FROM tx")) {
				assertTrue(rs.next());
				assertEquals(1, rs.getInt(1));
				assertEquals(1, rs.getInt(2));
			}
		}
		// A URL that already carries a query gets the open mode after "&", and one without a query
		// gets it after "?".
		try (Connection ro = DriverManager.getConnection(url("jobs") + (url("jobs").contains("?") ? "&" : "?")
				+ RDMSettings.PROP_OPENMODE + "=READONLY")) {
			assertTrue(ro.isReadOnly());
			assertThrows(SQLException.class, () -> exec(ro, "INSERT INTO tx VALUES (5)"));
		}
	}

	@Test
	void settingsAndMetadata() throws SQLException {
		try (Connection c = connect()) {
			// A setting changed as client info reads back both on its own and from the full client
			// info Properties.
			c.setClientInfo(RDMSettings.PROP_LOCKTIMEOUT, "7");
			assertEquals("7", c.getClientInfo(RDMSettings.PROP_LOCKTIMEOUT));
			assertEquals("7", c.getClientInfo().getProperty(RDMSettings.PROP_LOCKTIMEOUT));
			DatabaseMetaData md = c.getMetaData();
			assertSame(c, md.getConnection());
			assertEquals(com.evnotro.rdm.util.RDMVersion.getMajorVersion(), md.getDriverMajorVersion());
			assertNotNull(md.getDriverName());
			assertNotNull(md.getDatabaseProductName());
			List<String> names = new ArrayList<>();
			try (ResultSet rs = md.getClientInfoProperties()) {
				while (rs.next()) {
					names.add(rs.getString("NAME"));
				}
			}
			assertTrue(names.contains(RDMSettings.PROP_AUTOCOMMIT));
			// Listing tables is not supported, and the driver says so with this exception rather
			// than an empty result.
			assertThrows(SQLFeatureNotSupportedException.class, () -> md.getTables(null, null, "%", null));
		}
	}

	@Test
	void errorsAndWarnings() throws SQLException {
		try (Connection c = connect(); Statement s = c.createStatement()) {
			SQLException e = assertThrows(SQLException.class, () -> s.executeQuery("SELECT * FROM no_such_table"));
			assertNotNull(e.getSQLState());
			// Engine errors carry a SQL state, a negative vendor code and a message naming the
			// missing table. The failure leaves no warning on the connection or the statement.
			assertTrue(e.getErrorCode() < 0);
			assertTrue(e.getMessage().contains("no_such_table"), e.getMessage());
			assertNull(c.getWarnings());
			assertNull(s.getWarnings());
		}
	}

	@Test
	void escapeSyntax() throws SQLException {
		try (Connection c = connect(); Statement s = c.createStatement()) {
			// The Java text "\\_" is SQL a\_b. With backslash as the escape, the underscore is
			// literal and 'a_b' matches. The date, function and LIKE escapes are all translated
			// before the engine sees them.
			try (ResultSet rs = s.executeQuery("SELECT {d '2024-01-02'}, {fn UCASE('x')}, 'a_b' LIKE 'a\\_b' {escape '\\'}")) {
				assertTrue(rs.next());
				assertEquals(Date.valueOf("2024-01-02"), rs.getDate(1));
				assertEquals("X", rs.getString(2));
				assertTrue(rs.getBoolean(3));
			}
			assertEquals("SELECT DATE '2024-01-02'", c.nativeSQL("SELECT {d '2024-01-02'}"));
			// An unknown escape keyword fails the query instead of being passed through.
			assertThrows(SQLException.class, () -> s.executeQuery("SELECT {bad escape}"));
		}
	}

	@Test
	void tracing() throws SQLException {
		// ENTRY and RETURN are the messages that java.util.logging's entering and exiting log at
		// FINER. The old level is restored and the handler removed in finally, so other tests see
		// the logger as it was.
		Logger api = Logger.getLogger("com.evnotro.rdm.jdbc.API");
		List<String> seen = new ArrayList<>();
		Handler h = new Handler() {
			public void publish(LogRecord r) {
				seen.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		Level old = api.getLevel();
		api.setLevel(Level.FINER);
		api.addHandler(h);
		try (Connection c = connect()) {
			c.getAutoCommit();
		} finally {
			api.removeHandler(h);
			api.setLevel(old);
		}
		assertTrue(seen.contains("ENTRY") && seen.contains("RETURN"), seen.toString());
	}
}
