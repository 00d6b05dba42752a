/*
 * Serves a fixed array of setting rows through the JDBC ResultSet interface. A single int cursor,
 * moved forward only by next, selects the current row. Every supported value read funnels into
 * _getValue, which checks that the set is open and on a row, maps the column number to a
 * SettingsRow getter, and records nullness for wasNull. Label-based reads first turn the name into
 * a number with _findColumn, and numeric reads convert through _getLong. Closing nulls the array
 * that _validate tests, so a caller must call next before reading and must read before closing.
 */
package com.evnotro.rdm.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The forward-only, read-only result of RDMSettings.getClientInfo(), one row a setting, with the
 * columns that DatabaseMetaData.getClientInfoProperties() defines: NAME, MAX_LEN, DEFAULT_VALUE
 * and DESCRIPTION. Values are read with getString, getInt, getLong or getObject; the other getters
 * and every update are not supported.
 */
public class SettingsResultSet implements ResultSet {
	/**
	 * Every instance asks for the logger named com.evnotro.rdm.jdbc.API, and java.util.logging
	 * hands back one shared Logger per name, so these traces mix with those of any other code
	 * using that name. The entering, exiting and throwing calls all log at FINER, so nothing shows
	 * unless that level is enabled.
	 */
	private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
	/**
	 * Given as the source class in every entering, exiting and throwing call, so log records name
	 * this class by this literal and not by reflection.
	 */
	private static final String className = "SettingsResultSet";

	/**
	 * The message for unsupported reads and for insertRow, deleteRow, cancelRowUpdates and
	 * moveToInsertRow. updateMsg covers the update methods and updateRow. Both end up in a
	 * SQLFeatureNotSupportedException, which keeps them apart from the plain SQLException used for
	 * state errors.
	 */
	private static final String notSupported = "not supported";
	private static final String updateMsg = "Updates not supported in ResultSets";

	/**
	 * The column order is shared by two methods: _findColumn returns a position plus one, and the
	 * switch in _getValue maps 1 to 4 onto SettingsRow getters. Reordering this array without
	 * changing the switch would make a label return the wrong field. Its length also appears in
	 * the invalid-column message.
	 */
	private static final String[] columnNames = { "NAME", "MAX_LEN", "DEFAULT_VALUE", "DESCRIPTION" };

	/**
	 * Null once closed.
	 */
	private SettingsRow[] rows;
	/**
	 * The 0-based current row: -1 before the first row, rows.length after the last.
	 */
	private int row = -1;
	/**
	 * Whether the last value read through _getValue was null, reported by wasNull. It starts
	 * false, changes only on a successful read, and keeps its old value when a read throws, for
	 * example on a bad column number.
	 */
	private boolean lastnull = false;
	/**
	 * Starts at 0 and is read back only by getFetchSize; no other code reads it.
	 */
	private int fetchSize = 0;

	/**
	 * Package-private, so only code in this package builds these sets. The array reference is kept
	 * as passed, so later changes a caller makes to that array show through here. A null array
	 * makes the set report itself closed from the start, since isClosed and _validate only test
	 * rows for null.
	 */
	SettingsResultSet(SettingsRow[] rows) {
		this.rows = rows;
	}

	/**
	 * Moves the cursor one step and reports whether it now rests on a row. With two rows the
	 * cursor goes from -1 to 0 (true), 0 to 1 (true) and 1 to 2 (false), then stays at 2 (false).
	 * An empty array goes from -1 straight to 0, which equals its length, so the first call
	 * already returns false.
	 */
	@Override
	public boolean next() throws SQLException {
		final String methodName = "next";
		logger.entering(className, methodName);
		_validate(methodName);
		// The guard stops row at rows.length, the after-last position, so calls made after the end
		// cannot push it further and keep returning false.
		if (row < rows.length) {
			row++;
		}
		boolean flag = row < rows.length;
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * Dropping the array is all that closing does: every method that reaches _validate throws
	 * afterwards. Close skips _validate itself, so a second close does nothing more. The cursor
	 * position and lastnull are left as they were.
	 */
	@Override
	public void close() throws SQLException {
		final String methodName = "close";
		logger.entering(className, methodName);
		rows = null;
		logger.exiting(className, methodName);
	}

	/**
	 * Works on a closed set because it does not call _validate; rows being null is the only closed
	 * state.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		final String methodName = "isClosed";
		logger.entering(className, methodName);
		boolean flag = rows == null;
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * Only meaningful after getString, getInt, getLong or getObject, the methods routed through
	 * _getValue. Before any value has been read it returns false.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		final String methodName = "wasNull";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, lastnull);
		return lastnull;
	}

	/**
	 * The value becomes text through toString, so a MAX_LEN of 255 reads as "255". A null value
	 * stays null rather than becoming the text "null".
	 */
	@Override
	public String getString(int columnIndex) throws SQLException {
		final String methodName = "getString";
		logger.entering(className, methodName, columnIndex);
		Object value = _getValue(methodName, columnIndex);
		String str = (value == null) ? null : value.toString();
		logger.exiting(className, methodName, str);
		return str;
	}

	/**
	 * The label is resolved before _getValue runs. So on a closed set an unknown label reports the
	 * missing name, while a known label hits the closed check inside _getValue.
	 */
	@Override
	public String getString(String columnLabel) throws SQLException {
		final String methodName = "getString";
		logger.entering(className, methodName, columnLabel);
		Object value = _getValue(methodName, _findColumn(methodName, columnLabel));
		String str = (value == null) ? null : value.toString();
		logger.exiting(className, methodName, str);
		return str;
	}

	/**
	 * Goes through _getLong and narrows the result with a plain cast. SQL NULL gives 0, an Integer
	 * comes back unchanged, and text holding a number is parsed, so " 12 " in a text column
	 * returns 12.
	 */
	@Override
	public int getInt(int columnIndex) throws SQLException {
		final String methodName = "getInt";
		logger.entering(className, methodName, columnIndex);
		int result = (int) _getLong(methodName, columnIndex);
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Label lookup first, then the same path as the index form; "max_len" resolves to column 2
	 * because matching ignores case.
	 */
	@Override
	public int getInt(String columnLabel) throws SQLException {
		final String methodName = "getInt";
		logger.entering(className, methodName, columnLabel);
		int result = (int) _getLong(methodName, _findColumn(methodName, columnLabel));
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Same conversions as getInt, without the narrowing. Call wasNull afterwards to tell a stored
	 * 0 from SQL NULL, since both return 0 here.
	 */
	@Override
	public long getLong(int columnIndex) throws SQLException {
		final String methodName = "getLong";
		logger.entering(className, methodName, columnIndex);
		long result = _getLong(methodName, columnIndex);
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Resolves the label with _findColumn, then converts through _getLong like the index form.
	 */
	@Override
	public long getLong(String columnLabel) throws SQLException {
		final String methodName = "getLong";
		logger.entering(className, methodName, columnLabel);
		long result = _getLong(methodName, _findColumn(methodName, columnLabel));
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Returns the stored object with no conversion, so each column keeps the type its SettingsRow
	 * getter gives. Like the other supported reads it also sets lastnull.
	 */
	@Override
	public Object getObject(int columnIndex) throws SQLException {
		final String methodName = "getObject";
		logger.entering(className, methodName, columnIndex);
		Object value = _getValue(methodName, columnIndex);
		logger.exiting(className, methodName, value);
		return value;
	}

	/**
	 * Label form of getObject. The lookup ignores case and throws SQLException for a name outside
	 * the four columns.
	 */
	@Override
	public Object getObject(String columnLabel) throws SQLException {
		final String methodName = "getObject";
		logger.entering(className, methodName, columnLabel);
		Object value = _getValue(methodName, _findColumn(methodName, columnLabel));
		logger.exiting(className, methodName, value);
		return value;
	}

	/**
	 * Unlike the label getters, this checks for a closed set before looking up the name, so a
	 * closed set is always reported as closed. Indexes are 1-based: NAME is 1 and DESCRIPTION is
	 * 4.
	 */
	@Override
	public int findColumn(String columnLabel) throws SQLException {
		final String methodName = "findColumn";
		logger.entering(className, methodName, columnLabel);
		_validate(methodName);
		int columnIndex = _findColumn(methodName, columnLabel);
		logger.exiting(className, methodName, columnIndex);
		return columnIndex;
	}

	/**
	 * Converts the 0-based cursor to the 1-based number JDBC expects, so the third row, held as
	 * row 2, reports 3. Before the first row the cursor is -1, which also yields 0 through row +
	 * 1.
	 */
	@Override
	public int getRow() throws SQLException {
		final String methodName = "getRow";
		logger.entering(className, methodName);
		_validate(methodName);
		// 0 when there is no current row
		int result = (row < rows.length) ? row + 1 : 0;
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Only next moves row off -1. So on a non-empty set this is true until the first next call and
	 * false from then on.
	 */
	@Override
	public boolean isBeforeFirst() throws SQLException {
		final String methodName = "isBeforeFirst";
		logger.entering(className, methodName);
		_validate(methodName);
		// false for an empty set, as JDBC asks
		boolean flag = row < 0 && rows.length > 0;
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * Once next has returned false on a non-empty set, row equals rows.length and this returns
	 * true. On an empty set the same position gives false, because the length check excludes it.
	 */
	@Override
	public boolean isAfterLast() throws SQLException {
		final String methodName = "isAfterLast";
		logger.entering(className, methodName);
		_validate(methodName);
		boolean flag = row >= rows.length && rows.length > 0;
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * The length check matters because next on an empty set moves row to 0. There, 0 is the
	 * after-last position, not a first row.
	 */
	@Override
	public boolean isFirst() throws SQLException {
		final String methodName = "isFirst";
		logger.entering(className, methodName);
		_validate(methodName);
		boolean flag = row == 0 && rows.length > 0;
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * With an empty set rows.length - 1 is -1, so the row >= 0 test keeps the before-first
	 * position, also -1, from counting as last. With three rows this is true only when row is 2.
	 */
	@Override
	public boolean isLast() throws SQLException {
		final String methodName = "isLast";
		logger.entering(className, methodName);
		_validate(methodName);
		boolean flag = row >= 0 && row == rows.length - 1;
		logger.exiting(className, methodName, flag);
		return flag;
	}

	/**
	 * A fixed answer that matches the scrolling methods, all of which reject calls through
	 * forwardOnly.
	 */
	@Override
	public int getType() throws SQLException {
		final String methodName = "getType";
		logger.entering(className, methodName);
		_validate(methodName);
		int type = TYPE_FORWARD_ONLY;
		logger.exiting(className, methodName, type);
		return type;
	}

	/**
	 * Fixed; every update method throws SQLFeatureNotSupportedException whatever the column or
	 * value.
	 */
	@Override
	public int getConcurrency() throws SQLException {
		final String methodName = "getConcurrency";
		logger.entering(className, methodName);
		_validate(methodName);
		int concurrency = CONCUR_READ_ONLY;
		logger.exiting(className, methodName, concurrency);
		return concurrency;
	}

	@Override
	public int getHoldability() throws SQLException {
		final String methodName = "getHoldability";
		logger.entering(className, methodName);
		_validate(methodName);
		// The rows are held in memory, so a commit does not close them.
		int holdability = HOLD_CURSORS_OVER_COMMIT;
		logger.exiting(className, methodName, holdability);
		return holdability;
	}

	/**
	 * Always FETCH_FORWARD, the one direction setFetchDirection accepts.
	 */
	@Override
	public int getFetchDirection() throws SQLException {
		final String methodName = "getFetchDirection";
		logger.entering(className, methodName);
		_validate(methodName);
		int dir = FETCH_FORWARD;
		logger.exiting(className, methodName, dir);
		return dir;
	}

	/**
	 * FETCH_FORWARD is accepted and changes nothing. FETCH_REVERSE, FETCH_UNKNOWN or any other
	 * value raises a plain SQLException, not a feature exception.
	 */
	@Override
	public void setFetchDirection(int direction) throws SQLException {
		final String methodName = "setFetchDirection";
		logger.entering(className, methodName, direction);
		_validate(methodName);
		if (direction != FETCH_FORWARD) {
			throw createSQLException(methodName, "Cannot change fetch direction");
		}
		logger.exiting(className, methodName);
	}

	/**
	 * Returns the last value setFetchSize stored, or 0 if it was never called.
	 */
	@Override
	public int getFetchSize() throws SQLException {
		final String methodName = "getFetchSize";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, fetchSize);
		return fetchSize;
	}

	/**
	 * Only kept: every row is already in memory.
	 */
	@Override
	public void setFetchSize(int rows) throws SQLException {
		// Here rows is the int parameter, which hides the array field of the same name. _validate
		// still tests the field, because it reads rows in its own body. Code added to this method
		// that needs the array must write this.rows.
		final String methodName = "setFetchSize";
		logger.entering(className, methodName, rows);
		_validate(methodName);
		// Zero is allowed and negative sizes are rejected, the range the ResultSet contract gives
		// for a fetch-size hint.
		if (rows < 0) {
			throw createSQLException(methodName, "Invalid fetch size amount");
		}
		this.fetchSize = rows;
		logger.exiting(className, methodName);
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		final String methodName = "getWarnings";
		logger.entering(className, methodName);
		_validate(methodName);
		// Nothing here gives warnings.
		logger.exiting(className, methodName, null);
		return null;
	}

	/**
	 * There is nothing to clear, since getWarnings always returns null; only the closed check has
	 * an effect.
	 */
	@Override
	public void clearWarnings() throws SQLException {
		final String methodName = "clearWarnings";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName);
	}

	/**
	 * No statement made this set.
	 */
	@Override
	public Statement getStatement() throws SQLException {
		final String methodName = "getStatement";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, null);
		return null;
	}

	/**
	 * Answers true for this class and for any interface it implements, such as ResultSet itself.
	 * It does not call _validate, so it answers the same after close.
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		final String methodName = "isWrapperFor";
		logger.entering(className, methodName, iface);
		boolean result = iface.isInstance(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	/**
	 * Pairs with isWrapperFor: any type that check accepts gets this same object back, cast to
	 * that type. Other types raise a plain SQLException. Like isWrapperFor it works after close.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		final String methodName = "unwrap";
		logger.entering(className, methodName, iface);
		if (!iface.isInstance(this)) {
			throw createSQLException(methodName, "not an instance");
		}
		T result = iface.cast(this);
		logger.exiting(className, methodName, result);
		return result;
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		final String methodName = "rowDeleted";
		logger.entering(className, methodName);
		_validate(methodName);
		// The set is read only, so rows are never reported as deleted, inserted or updated.
		logger.exiting(className, methodName, false);
		return false;
	}

	@Override
	public boolean rowInserted() throws SQLException {
		final String methodName = "rowInserted";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, false);
		return false;
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		final String methodName = "rowUpdated";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName, false);
		return false;
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		final String methodName = "moveToCurrentRow";
		logger.entering(className, methodName);
		// There is no insert row, so this only checks that the set is open.
		_validate(methodName);
		logger.exiting(className, methodName);
	}

	/**
	 * The rows live only in the array given to the constructor, so there is nothing to reload; the
	 * call only checks that the set is open.
	 */
	@Override
	public void refreshRow() throws SQLException {
		final String methodName = "refreshRow";
		logger.entering(className, methodName);
		_validate(methodName);
		logger.exiting(className, methodName);
	}

	/**
	 * Every scrolling method reports through forwardOnly. A closed set gives "ResultSet closed",
	 * and an open one a message naming the method, such as "absolute() not available for forward
	 * only ResultSets"; both are plain SQLExceptions.
	 */
	@Override
	public boolean absolute(int row) throws SQLException {
		final String methodName = "absolute";
		logger.entering(className, methodName, row);
		throw forwardOnly(methodName);
	}

	@Override
	public void afterLast() throws SQLException {
		final String methodName = "afterLast";
		logger.entering(className, methodName);
		throw forwardOnly(methodName);
	}

	@Override
	public void beforeFirst() throws SQLException {
		final String methodName = "beforeFirst";
		logger.entering(className, methodName);
		throw forwardOnly(methodName);
	}

	@Override
	public boolean first() throws SQLException {
		final String methodName = "first";
		logger.entering(className, methodName);
		throw forwardOnly(methodName);
	}

	@Override
	public boolean last() throws SQLException {
		final String methodName = "last";
		logger.entering(className, methodName);
		throw forwardOnly(methodName);
	}

	@Override
	public boolean previous() throws SQLException {
		final String methodName = "previous";
		logger.entering(className, methodName);
		throw forwardOnly(methodName);
	}

	/**
	 * Its parameter named rows hides the array field, though the body never needs the array.
	 */
	@Override
	public boolean relative(int rows) throws SQLException {
		final String methodName = "relative";
		logger.entering(className, methodName, rows);
		throw forwardOnly(methodName);
	}

	/**
	 * This and the other unsupported getters below skip _validate. So they throw
	 * SQLFeatureNotSupportedException whether the set is open or closed, and lastnull is never
	 * touched.
	 */
	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		logger.entering(className, "getBoolean");
		throw createSQLFeatureNotSupportedException("getBoolean", notSupported);
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		logger.entering(className, "getByte");
		throw createSQLFeatureNotSupportedException("getByte", notSupported);
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		logger.entering(className, "getShort");
		throw createSQLFeatureNotSupportedException("getShort", notSupported);
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		logger.entering(className, "getFloat");
		throw createSQLFeatureNotSupportedException("getFloat", notSupported);
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		logger.entering(className, "getDouble");
		throw createSQLFeatureNotSupportedException("getDouble", notSupported);
	}

	/**
	 * Neither BigDecimal form converts anything, even for MAX_LEN; numbers are read with getInt or
	 * getLong.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		logger.entering(className, "getBigDecimal");
		throw createSQLFeatureNotSupportedException("getBigDecimal", notSupported);
	}

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		logger.entering(className, "getBytes");
		throw createSQLFeatureNotSupportedException("getBytes", notSupported);
	}

	@Override
	public Date getDate(int columnIndex) throws SQLException {
		logger.entering(className, "getDate");
		throw createSQLFeatureNotSupportedException("getDate", notSupported);
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		logger.entering(className, "getTime");
		throw createSQLFeatureNotSupportedException("getTime", notSupported);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		logger.entering(className, "getTimestamp");
		throw createSQLFeatureNotSupportedException("getTimestamp", notSupported);
	}

	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		logger.entering(className, "getAsciiStream");
		throw createSQLFeatureNotSupportedException("getAsciiStream", notSupported);
	}

	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		logger.entering(className, "getUnicodeStream");
		throw createSQLFeatureNotSupportedException("getUnicodeStream", notSupported);
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		logger.entering(className, "getBinaryStream");
		throw createSQLFeatureNotSupportedException("getBinaryStream", notSupported);
	}

	@Override
	public boolean getBoolean(String columnLabel) throws SQLException {
		logger.entering(className, "getBoolean");
		throw createSQLFeatureNotSupportedException("getBoolean", notSupported);
	}

	@Override
	public byte getByte(String columnLabel) throws SQLException {
		logger.entering(className, "getByte");
		throw createSQLFeatureNotSupportedException("getByte", notSupported);
	}

	@Override
	public short getShort(String columnLabel) throws SQLException {
		logger.entering(className, "getShort");
		throw createSQLFeatureNotSupportedException("getShort", notSupported);
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException {
		logger.entering(className, "getFloat");
		throw createSQLFeatureNotSupportedException("getFloat", notSupported);
	}

	@Override
	public double getDouble(String columnLabel) throws SQLException {
		logger.entering(className, "getDouble");
		throw createSQLFeatureNotSupportedException("getDouble", notSupported);
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		logger.entering(className, "getBigDecimal");
		throw createSQLFeatureNotSupportedException("getBigDecimal", notSupported);
	}

	@Override
	public byte[] getBytes(String columnLabel) throws SQLException {
		logger.entering(className, "getBytes");
		throw createSQLFeatureNotSupportedException("getBytes", notSupported);
	}

	@Override
	public Date getDate(String columnLabel) throws SQLException {
		logger.entering(className, "getDate");
		throw createSQLFeatureNotSupportedException("getDate", notSupported);
	}

	@Override
	public Time getTime(String columnLabel) throws SQLException {
		logger.entering(className, "getTime");
		throw createSQLFeatureNotSupportedException("getTime", notSupported);
	}

	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		logger.entering(className, "getTimestamp");
		throw createSQLFeatureNotSupportedException("getTimestamp", notSupported);
	}

	@Override
	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		logger.entering(className, "getAsciiStream");
		throw createSQLFeatureNotSupportedException("getAsciiStream", notSupported);
	}

	@Override
	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		logger.entering(className, "getUnicodeStream");
		throw createSQLFeatureNotSupportedException("getUnicodeStream", notSupported);
	}

	@Override
	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		logger.entering(className, "getBinaryStream");
		throw createSQLFeatureNotSupportedException("getBinaryStream", notSupported);
	}

	@Override
	public String getCursorName() throws SQLException {
		logger.entering(className, "getCursorName");
		throw createSQLFeatureNotSupportedException("getCursorName", notSupported);
	}

	/**
	 * With no metadata object, a caller relies on the fixed order in columnNames, reached through
	 * findColumn or the indexes 1 to 4.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		logger.entering(className, "getMetaData");
		throw createSQLFeatureNotSupportedException("getMetaData", notSupported);
	}

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		logger.entering(className, "getCharacterStream");
		throw createSQLFeatureNotSupportedException("getCharacterStream", notSupported);
	}

	@Override
	public Reader getCharacterStream(String columnLabel) throws SQLException {
		logger.entering(className, "getCharacterStream");
		throw createSQLFeatureNotSupportedException("getCharacterStream", notSupported);
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		logger.entering(className, "getBigDecimal");
		throw createSQLFeatureNotSupportedException("getBigDecimal", notSupported);
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		logger.entering(className, "getBigDecimal");
		throw createSQLFeatureNotSupportedException("getBigDecimal", notSupported);
	}

	/**
	 * Every update method fails with updateMsg, open or closed and whatever the column, since no
	 * check runs before the throw.
	 */
	@Override
	public void updateNull(int columnIndex) throws SQLException {
		logger.entering(className, "updateNull");
		throw createSQLFeatureNotSupportedException("updateNull", updateMsg);
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		logger.entering(className, "updateBoolean");
		throw createSQLFeatureNotSupportedException("updateBoolean", updateMsg);
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		logger.entering(className, "updateByte");
		throw createSQLFeatureNotSupportedException("updateByte", updateMsg);
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		logger.entering(className, "updateShort");
		throw createSQLFeatureNotSupportedException("updateShort", updateMsg);
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		logger.entering(className, "updateInt");
		throw createSQLFeatureNotSupportedException("updateInt", updateMsg);
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		logger.entering(className, "updateLong");
		throw createSQLFeatureNotSupportedException("updateLong", updateMsg);
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		logger.entering(className, "updateFloat");
		throw createSQLFeatureNotSupportedException("updateFloat", updateMsg);
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		logger.entering(className, "updateDouble");
		throw createSQLFeatureNotSupportedException("updateDouble", updateMsg);
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		logger.entering(className, "updateBigDecimal");
		throw createSQLFeatureNotSupportedException("updateBigDecimal", updateMsg);
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		logger.entering(className, "updateString");
		throw createSQLFeatureNotSupportedException("updateString", updateMsg);
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		logger.entering(className, "updateBytes");
		throw createSQLFeatureNotSupportedException("updateBytes", updateMsg);
	}

	@Override
	public void updateDate(int columnIndex, Date x) throws SQLException {
		logger.entering(className, "updateDate");
		throw createSQLFeatureNotSupportedException("updateDate", updateMsg);
	}

	@Override
	public void updateTime(int columnIndex, Time x) throws SQLException {
		logger.entering(className, "updateTime");
		throw createSQLFeatureNotSupportedException("updateTime", updateMsg);
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		logger.entering(className, "updateTimestamp");
		throw createSQLFeatureNotSupportedException("updateTimestamp", updateMsg);
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		logger.entering(className, "updateAsciiStream");
		throw createSQLFeatureNotSupportedException("updateAsciiStream", updateMsg);
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		logger.entering(className, "updateBinaryStream");
		throw createSQLFeatureNotSupportedException("updateBinaryStream", updateMsg);
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		logger.entering(className, "updateCharacterStream");
		throw createSQLFeatureNotSupportedException("updateCharacterStream", updateMsg);
	}

	@Override
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		logger.entering(className, "updateObject");
		throw createSQLFeatureNotSupportedException("updateObject", updateMsg);
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		logger.entering(className, "updateObject");
		throw createSQLFeatureNotSupportedException("updateObject", updateMsg);
	}

	@Override
	public void updateNull(String columnLabel) throws SQLException {
		logger.entering(className, "updateNull");
		throw createSQLFeatureNotSupportedException("updateNull", updateMsg);
	}

	@Override
	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		logger.entering(className, "updateBoolean");
		throw createSQLFeatureNotSupportedException("updateBoolean", updateMsg);
	}

	@Override
	public void updateByte(String columnLabel, byte x) throws SQLException {
		logger.entering(className, "updateByte");
		throw createSQLFeatureNotSupportedException("updateByte", updateMsg);
	}

	@Override
	public void updateShort(String columnLabel, short x) throws SQLException {
		logger.entering(className, "updateShort");
		throw createSQLFeatureNotSupportedException("updateShort", updateMsg);
	}

	@Override
	public void updateInt(String columnLabel, int x) throws SQLException {
		logger.entering(className, "updateInt");
		throw createSQLFeatureNotSupportedException("updateInt", updateMsg);
	}

	@Override
	public void updateLong(String columnLabel, long x) throws SQLException {
		logger.entering(className, "updateLong");
		throw createSQLFeatureNotSupportedException("updateLong", updateMsg);
	}

	@Override
	public void updateFloat(String columnLabel, float x) throws SQLException {
		logger.entering(className, "updateFloat");
		throw createSQLFeatureNotSupportedException("updateFloat", updateMsg);
	}

	@Override
	public void updateDouble(String columnLabel, double x) throws SQLException {
		logger.entering(className, "updateDouble");
		throw createSQLFeatureNotSupportedException("updateDouble", updateMsg);
	}

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		logger.entering(className, "updateBigDecimal");
		throw createSQLFeatureNotSupportedException("updateBigDecimal", updateMsg);
	}

	@Override
	public void updateString(String columnLabel, String x) throws SQLException {
		logger.entering(className, "updateString");
		throw createSQLFeatureNotSupportedException("updateString", updateMsg);
	}

	@Override
	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		logger.entering(className, "updateBytes");
		throw createSQLFeatureNotSupportedException("updateBytes", updateMsg);
	}

	@Override
	public void updateDate(String columnLabel, Date x) throws SQLException {
		logger.entering(className, "updateDate");
		throw createSQLFeatureNotSupportedException("updateDate", updateMsg);
	}

	@Override
	public void updateTime(String columnLabel, Time x) throws SQLException {
		logger.entering(className, "updateTime");
		throw createSQLFeatureNotSupportedException("updateTime", updateMsg);
	}

	@Override
	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
		logger.entering(className, "updateTimestamp");
		throw createSQLFeatureNotSupportedException("updateTimestamp", updateMsg);
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
		logger.entering(className, "updateAsciiStream");
		throw createSQLFeatureNotSupportedException("updateAsciiStream", updateMsg);
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
		logger.entering(className, "updateBinaryStream");
		throw createSQLFeatureNotSupportedException("updateBinaryStream", updateMsg);
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException {
		logger.entering(className, "updateCharacterStream");
		throw createSQLFeatureNotSupportedException("updateCharacterStream", updateMsg);
	}

	@Override
	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		logger.entering(className, "updateObject");
		throw createSQLFeatureNotSupportedException("updateObject", updateMsg);
	}

	@Override
	public void updateObject(String columnLabel, Object x) throws SQLException {
		logger.entering(className, "updateObject");
		throw createSQLFeatureNotSupportedException("updateObject", updateMsg);
	}

	/**
	 * insertRow, deleteRow, cancelRowUpdates and moveToInsertRow use the notSupported message,
	 * while updateRow uses updateMsg. Only the message differs; the exception type is the same.
	 */
	@Override
	public void insertRow() throws SQLException {
		logger.entering(className, "insertRow");
		throw createSQLFeatureNotSupportedException("insertRow", notSupported);
	}

	@Override
	public void updateRow() throws SQLException {
		logger.entering(className, "updateRow");
		throw createSQLFeatureNotSupportedException("updateRow", updateMsg);
	}

	@Override
	public void deleteRow() throws SQLException {
		logger.entering(className, "deleteRow");
		throw createSQLFeatureNotSupportedException("deleteRow", notSupported);
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		logger.entering(className, "cancelRowUpdates");
		throw createSQLFeatureNotSupportedException("cancelRowUpdates", notSupported);
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		logger.entering(className, "moveToInsertRow");
		throw createSQLFeatureNotSupportedException("moveToInsertRow", notSupported);
	}

	/**
	 * The type-map and Class-target forms of getObject are unsupported even though the plain forms
	 * work. A caller wanting a typed value converts the result of the plain getObject itself.
	 */
	@Override
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
		logger.entering(className, "getObject");
		throw createSQLFeatureNotSupportedException("getObject", notSupported);
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		logger.entering(className, "getRef");
		throw createSQLFeatureNotSupportedException("getRef", notSupported);
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		logger.entering(className, "getBlob");
		throw createSQLFeatureNotSupportedException("getBlob", notSupported);
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		logger.entering(className, "getClob");
		throw createSQLFeatureNotSupportedException("getClob", notSupported);
	}

	@Override
	public Array getArray(int columnIndex) throws SQLException {
		logger.entering(className, "getArray");
		throw createSQLFeatureNotSupportedException("getArray", notSupported);
	}

	@Override
	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
		logger.entering(className, "getObject");
		throw createSQLFeatureNotSupportedException("getObject", notSupported);
	}

	@Override
	public Ref getRef(String columnLabel) throws SQLException {
		logger.entering(className, "getRef");
		throw createSQLFeatureNotSupportedException("getRef", notSupported);
	}

	@Override
	public Blob getBlob(String columnLabel) throws SQLException {
		logger.entering(className, "getBlob");
		throw createSQLFeatureNotSupportedException("getBlob", notSupported);
	}

	@Override
	public Clob getClob(String columnLabel) throws SQLException {
		logger.entering(className, "getClob");
		throw createSQLFeatureNotSupportedException("getClob", notSupported);
	}

	@Override
	public Array getArray(String columnLabel) throws SQLException {
		logger.entering(className, "getArray");
		throw createSQLFeatureNotSupportedException("getArray", notSupported);
	}

	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		logger.entering(className, "getDate");
		throw createSQLFeatureNotSupportedException("getDate", notSupported);
	}

	@Override
	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		logger.entering(className, "getDate");
		throw createSQLFeatureNotSupportedException("getDate", notSupported);
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		logger.entering(className, "getTime");
		throw createSQLFeatureNotSupportedException("getTime", notSupported);
	}

	@Override
	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		logger.entering(className, "getTime");
		throw createSQLFeatureNotSupportedException("getTime", notSupported);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		logger.entering(className, "getTimestamp");
		throw createSQLFeatureNotSupportedException("getTimestamp", notSupported);
	}

	@Override
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		logger.entering(className, "getTimestamp");
		throw createSQLFeatureNotSupportedException("getTimestamp", notSupported);
	}

	@Override
	public URL getURL(int columnIndex) throws SQLException {
		logger.entering(className, "getURL");
		throw createSQLFeatureNotSupportedException("getURL", notSupported);
	}

	@Override
	public URL getURL(String columnLabel) throws SQLException {
		logger.entering(className, "getURL");
		throw createSQLFeatureNotSupportedException("getURL", notSupported);
	}

	@Override
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		logger.entering(className, "updateRef");
		throw createSQLFeatureNotSupportedException("updateRef", updateMsg);
	}

	@Override
	public void updateRef(String columnLabel, Ref x) throws SQLException {
		logger.entering(className, "updateRef");
		throw createSQLFeatureNotSupportedException("updateRef", updateMsg);
	}

	@Override
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		logger.entering(className, "updateBlob");
		throw createSQLFeatureNotSupportedException("updateBlob", updateMsg);
	}

	@Override
	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		logger.entering(className, "updateBlob");
		throw createSQLFeatureNotSupportedException("updateBlob", updateMsg);
	}

	@Override
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		logger.entering(className, "updateClob");
		throw createSQLFeatureNotSupportedException("updateClob", updateMsg);
	}

	@Override
	public void updateClob(String columnLabel, Clob x) throws SQLException {
		logger.entering(className, "updateClob");
		throw createSQLFeatureNotSupportedException("updateClob", updateMsg);
	}

	@Override
	public void updateArray(int columnIndex, Array x) throws SQLException {
		logger.entering(className, "updateArray");
		throw createSQLFeatureNotSupportedException("updateArray", updateMsg);
	}

	@Override
	public void updateArray(String columnLabel, Array x) throws SQLException {
		logger.entering(className, "updateArray");
		throw createSQLFeatureNotSupportedException("updateArray", updateMsg);
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		logger.entering(className, "getRowId");
		throw createSQLFeatureNotSupportedException("getRowId", notSupported);
	}

	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		logger.entering(className, "getRowId");
		throw createSQLFeatureNotSupportedException("getRowId", notSupported);
	}

	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		logger.entering(className, "updateRowId");
		throw createSQLFeatureNotSupportedException("updateRowId", updateMsg);
	}

	@Override
	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		logger.entering(className, "updateRowId");
		throw createSQLFeatureNotSupportedException("updateRowId", updateMsg);
	}

	@Override
	public void updateNString(int columnIndex, String x) throws SQLException {
		logger.entering(className, "updateNString");
		throw createSQLFeatureNotSupportedException("updateNString", updateMsg);
	}

	@Override
	public void updateNString(String columnLabel, String x) throws SQLException {
		logger.entering(className, "updateNString");
		throw createSQLFeatureNotSupportedException("updateNString", updateMsg);
	}

	@Override
	public void updateNClob(int columnIndex, NClob x) throws SQLException {
		logger.entering(className, "updateNClob");
		throw createSQLFeatureNotSupportedException("updateNClob", updateMsg);
	}

	@Override
	public void updateNClob(String columnLabel, NClob x) throws SQLException {
		logger.entering(className, "updateNClob");
		throw createSQLFeatureNotSupportedException("updateNClob", updateMsg);
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		logger.entering(className, "getNClob");
		throw createSQLFeatureNotSupportedException("getNClob", notSupported);
	}

	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		logger.entering(className, "getNClob");
		throw createSQLFeatureNotSupportedException("getNClob", notSupported);
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		logger.entering(className, "getSQLXML");
		throw createSQLFeatureNotSupportedException("getSQLXML", notSupported);
	}

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		logger.entering(className, "getSQLXML");
		throw createSQLFeatureNotSupportedException("getSQLXML", notSupported);
	}

	@Override
	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
		logger.entering(className, "updateSQLXML");
		throw createSQLFeatureNotSupportedException("updateSQLXML", updateMsg);
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
		logger.entering(className, "updateSQLXML");
		throw createSQLFeatureNotSupportedException("updateSQLXML", updateMsg);
	}

	/**
	 * The national-character reads are unsupported even though getString works on all four
	 * columns.
	 */
	@Override
	public String getNString(int columnIndex) throws SQLException {
		logger.entering(className, "getNString");
		throw createSQLFeatureNotSupportedException("getNString", notSupported);
	}

	@Override
	public String getNString(String columnLabel) throws SQLException {
		logger.entering(className, "getNString");
		throw createSQLFeatureNotSupportedException("getNString", notSupported);
	}

	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		logger.entering(className, "getNCharacterStream");
		throw createSQLFeatureNotSupportedException("getNCharacterStream", notSupported);
	}

	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		logger.entering(className, "getNCharacterStream");
		throw createSQLFeatureNotSupportedException("getNCharacterStream", notSupported);
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		logger.entering(className, "updateNCharacterStream");
		throw createSQLFeatureNotSupportedException("updateNCharacterStream", updateMsg);
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		logger.entering(className, "updateNCharacterStream");
		throw createSQLFeatureNotSupportedException("updateNCharacterStream", updateMsg);
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		logger.entering(className, "updateAsciiStream");
		throw createSQLFeatureNotSupportedException("updateAsciiStream", updateMsg);
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		logger.entering(className, "updateBinaryStream");
		throw createSQLFeatureNotSupportedException("updateBinaryStream", updateMsg);
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		logger.entering(className, "updateCharacterStream");
		throw createSQLFeatureNotSupportedException("updateCharacterStream", updateMsg);
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		logger.entering(className, "updateAsciiStream");
		throw createSQLFeatureNotSupportedException("updateAsciiStream", updateMsg);
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		logger.entering(className, "updateBinaryStream");
		throw createSQLFeatureNotSupportedException("updateBinaryStream", updateMsg);
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		logger.entering(className, "updateCharacterStream");
		throw createSQLFeatureNotSupportedException("updateCharacterStream", updateMsg);
	}

	@Override
	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
		logger.entering(className, "updateBlob");
		throw createSQLFeatureNotSupportedException("updateBlob", updateMsg);
	}

	@Override
	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException {
		logger.entering(className, "updateBlob");
		throw createSQLFeatureNotSupportedException("updateBlob", updateMsg);
	}

	@Override
	public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
		logger.entering(className, "updateClob");
		throw createSQLFeatureNotSupportedException("updateClob", updateMsg);
	}

	@Override
	public void updateClob(String columnLabel, Reader x, long length) throws SQLException {
		logger.entering(className, "updateClob");
		throw createSQLFeatureNotSupportedException("updateClob", updateMsg);
	}

	@Override
	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
		logger.entering(className, "updateNClob");
		throw createSQLFeatureNotSupportedException("updateNClob", updateMsg);
	}

	@Override
	public void updateNClob(String columnLabel, Reader x, long length) throws SQLException {
		logger.entering(className, "updateNClob");
		throw createSQLFeatureNotSupportedException("updateNClob", updateMsg);
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		logger.entering(className, "updateNCharacterStream");
		throw createSQLFeatureNotSupportedException("updateNCharacterStream", updateMsg);
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException {
		logger.entering(className, "updateNCharacterStream");
		throw createSQLFeatureNotSupportedException("updateNCharacterStream", updateMsg);
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		logger.entering(className, "updateAsciiStream");
		throw createSQLFeatureNotSupportedException("updateAsciiStream", updateMsg);
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		logger.entering(className, "updateBinaryStream");
		throw createSQLFeatureNotSupportedException("updateBinaryStream", updateMsg);
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		logger.entering(className, "updateCharacterStream");
		throw createSQLFeatureNotSupportedException("updateCharacterStream", updateMsg);
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		logger.entering(className, "updateAsciiStream");
		throw createSQLFeatureNotSupportedException("updateAsciiStream", updateMsg);
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		logger.entering(className, "updateBinaryStream");
		throw createSQLFeatureNotSupportedException("updateBinaryStream", updateMsg);
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x) throws SQLException {
		logger.entering(className, "updateCharacterStream");
		throw createSQLFeatureNotSupportedException("updateCharacterStream", updateMsg);
	}

	@Override
	public void updateBlob(int columnIndex, InputStream x) throws SQLException {
		logger.entering(className, "updateBlob");
		throw createSQLFeatureNotSupportedException("updateBlob", updateMsg);
	}

	@Override
	public void updateBlob(String columnLabel, InputStream x) throws SQLException {
		logger.entering(className, "updateBlob");
		throw createSQLFeatureNotSupportedException("updateBlob", updateMsg);
	}

	@Override
	public void updateClob(int columnIndex, Reader x) throws SQLException {
		logger.entering(className, "updateClob");
		throw createSQLFeatureNotSupportedException("updateClob", updateMsg);
	}

	@Override
	public void updateClob(String columnLabel, Reader x) throws SQLException {
		logger.entering(className, "updateClob");
		throw createSQLFeatureNotSupportedException("updateClob", updateMsg);
	}

	@Override
	public void updateNClob(int columnIndex, Reader x) throws SQLException {
		logger.entering(className, "updateNClob");
		throw createSQLFeatureNotSupportedException("updateNClob", updateMsg);
	}

	@Override
	public void updateNClob(String columnLabel, Reader x) throws SQLException {
		logger.entering(className, "updateNClob");
		throw createSQLFeatureNotSupportedException("updateNClob", updateMsg);
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		logger.entering(className, "getObject");
		throw createSQLFeatureNotSupportedException("getObject", notSupported);
	}

	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		logger.entering(className, "getObject");
		throw createSQLFeatureNotSupportedException("getObject", notSupported);
	}

	/**
	 * The one closed check. It is reached by next, the supported value getters, the cursor and
	 * state queries and the scroll methods; close, isClosed, isWrapperFor and unwrap never call
	 * it. The methodName is passed through so that the logged throw names the public method the
	 * caller used, not this helper.
	 */
	private void _validate(String methodName) throws SQLException {
		if (rows == null) {
			throw createSQLException(methodName, "ResultSet closed");
		}
	}

	/**
	 * Names match case-insensitively, as JDBC asks of column labels.
	 */
	private int _findColumn(String methodName, String columnLabel) throws SQLException {
		// The first match wins and the index returned is the position plus one, so "Description"
		// gives 4.
		for (int ii = 0; ii < columnNames.length; ++ii) {
			if (columnNames[ii].equalsIgnoreCase(columnLabel)) {
				return ii + 1;
			}
		}
		// A null label never matches, since equalsIgnoreCase returns false for null, so it ends
		// here with the name shown as 'null'. This lookup does not test for a closed set;
		// findColumn calls _validate before it for that reason.
		throw createSQLException(methodName, "ResultSet does not contain name '" + columnLabel + "'");
	}

	/**
	 * Requires an open set, a current row and a column from 1 to 4. MAX_LEN is an Integer, the
	 * other columns Strings.
	 */
	private Object _getValue(String methodName, int columnIndex) throws SQLException {
		// The checks run in order: closed set, then cursor position, then column number, so each
		// failure gets its own message.
		_validate(methodName);
		// A row of -1 means next has not been called, and rows.length means it has run past the
		// end; neither leaves a row to read. The check also keeps the array index below in range.
		if (row < 0 || row >= rows.length) {
			throw createSQLException(methodName, "No current row");
		}
		Object value;
		// Each case reads one field of the current SettingsRow. The case numbers must follow the
		// order of columnNames, since _findColumn turns labels into these numbers.
		switch (columnIndex) {
		case 1:
			value = rows[row].getName();
			break;
		case 2:
			value = rows[row].getLength();
			break;
		case 3:
			value = rows[row].getDefault();
			break;
		case 4:
			value = rows[row].getDescription();
			break;
		// Index 0, negative indexes and anything above 4 land here. The message gives the count
		// from columnNames, for example columnIndex = 5, numcols = 4.
		default:
			throw createSQLException(methodName, "Invalid column number, columnIndex = "
					+ columnIndex + ", numcols = " + columnNames.length);
		}
		// Set only after a successful read, so wasNull always refers to the most recent value
		// actually returned.
		lastnull = (value == null);
		return value;
	}

	/**
	 * SQL NULL reads as 0. A text column converts only if it holds a number.
	 */
	private long _getLong(String methodName, int columnIndex) throws SQLException {
		Object value = _getValue(methodName, columnIndex);
		// Null is returned as 0. lastnull, already set by _getValue, lets the caller tell it from
		// a real 0 through wasNull.
		if (value == null) {
			return 0;
		}
		// An Integer is widened directly, with no round trip through text.
		if (value instanceof Integer) {
			return (Integer) value;
		}
		try {
			// Any other value goes through its text. Surrounding spaces are trimmed first, and
			// Long.parseLong accepts an optional leading sign, so " -7 " gives -7 while "7.5" or
			// "abc" fails.
			return Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			// Text that is not a whole number, such as a typical description, is reported as a
			// column type error rather than as a parse error.
			throw createSQLException(methodName, "invalid column type");
		}
	}

	/**
	 * Returns the exception rather than throwing it, so each scroll method can end in a throw
	 * statement, which the compiler accepts in methods declared to return a value. The closed
	 * check inside may throw first, and then the forward-only message is never built.
	 */
	private SQLException forwardOnly(String methodName) throws SQLException {
		_validate(methodName);
		return createSQLException(methodName, methodName + "() not available for forward only ResultSets");
	}

	/**
	 * Builds and logs the exception but returns it, so that call sites end in a throw statement.
	 */
	private SQLException createSQLFeatureNotSupportedException(String methodName, String error) {
		// Being a subclass of SQLException, the result still matches catch blocks for
		// SQLException. A caller that catches SQLFeatureNotSupportedException first can tell an
		// unsupported call from a state error.
		SQLException sqlex = new SQLFeatureNotSupportedException(error);
		logger.throwing(className, methodName, sqlex);
		return sqlex;
	}

	/**
	 * Used for state and argument errors, each with its own message: closed set, no current row,
	 * bad column number or name, text that will not parse, a rejected fetch setting, a failed
	 * unwrap and scrolling. It logs through throwing before returning the exception for the caller
	 * to throw.
	 */
	private SQLException createSQLException(String methodName, String str) {
		SQLException sqlex = new SQLException(str);
		logger.throwing(className, methodName, sqlex);
		return sqlex;
	}
}
