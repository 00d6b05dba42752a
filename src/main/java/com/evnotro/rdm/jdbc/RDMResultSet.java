/*
 * Presents the rows of an RSQLStatement through the JDBC ResultSet interface as a read-only cursor
 * that works in one of two modes. When the statement reports columns, cursor moves fetch blocks of
 * up to fetchSize rows into rowarray and point rowset at one row of that block, while offset and
 * maxRows trim how much of each block may be used. When it reports no columns, getKey mode walks
 * the statement's generated keys one index at a time as a one-column result. Each supported column
 * getter checks that the set is open, that a row is current and that the column exists. All but
 * getURL then close any stream or reader handed out before; each records the null flag for wasNull
 * and reads from rowset, turning RDMException into SQLException. Closing sets stmt to null, which
 * every validated method reads as the closed state, and methods that would change rows validate
 * and then throw.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.sql.RSQLRowArray;
import com.evnotro.rdm.sql.RSQLRowSet;
import com.evnotro.rdm.sql.RSQLStatement;
import com.evnotro.rdm.util.RDMException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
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
import java.util.TimeZone;
import java.util.logging.Logger;

/**
 * The {@code ResultSet} implementation for the RDM JDBC driver.
 */
public class RDMResultSet implements ResultSet {

    /**
     * Column metadata built once in the constructor from the same RSQLStatement; getMetaData hands
     * out this object and _findColumn resolves names through it.
     */
    RDMResultSetMetaData meta;
    /**
     * Owning statement, which also serves as the open flag: close sets it to null, and _validate
     * and isClosed treat null as closed.
     */
    RDMStatement stmt;
    /**
     * Statement-level handle that performs every fetch, reports cursor status and warnings, and
     * supplies generated keys in key mode.
     */
    RSQLStatement sqlstmt;
    /**
     * Values of the current row that all column getters read; null until a cursor move first lands
     * on a row, and not cleared when the cursor leaves it.
     */
    RSQLRowSet rowset       = null;
    /**
     * Block most recently fetched in row mode; rowset is taken from it by index, so stepping
     * within it relies on row staying below rows.
     */
    RSQLRowArray rowarray   = null;
    /**
     * Head of this set's warning chain; the fetch helpers replace it with the statement's
     * warnings, and _addWarning appends to it.
     */
    SQLWarning warnings;
    /**
     * Cursor index. In row mode it is the position inside the current block; in key mode it is the
     * zero-based generated-key index. A value of -1 means before the first row, and column getters
     * refuse any negative value.
     */
    int row                 = -1;
    /**
     * Usable rows in the current block: the fetched count after the maxRows cut, so it can be zero
     * or negative once the cap is used up.
     */
    int rows;
    /**
     * Cap on rows handed out; only a positive value is applied, both to block lengths and to the
     * largest size setFetchSize accepts.
     */
    int maxRows;
    /**
     * Column count used for index range checks and name lookup; forced to 1 in key mode.
     */
    int numcols;
    /**
     * Running total of rows returned by every fetch helper, compared against maxRows to trim the
     * newest block.
     */
    int offset;
    /**
     * Rows asked for per fetch; next() also reads a block shorter than this as the last one.
     */
    int fetchSize;
    int lastResultRow       = -1;

    /**
     * Set once a forward fetch returns fewer than fetchSize rows; when next() later steps past
     * that block's end it closes the set instead of fetching again.
     */
    boolean done            = false;
    /**
     * Null flag from the most recent getter that reached the null test; wasNull returns it.
     */
    boolean lastnull        = false;
    /**
     * True when the statement reported no columns, which routes every cursor method to its
     * generated-key variant.
     */
    boolean getKey          = false;
    /**
     * Stream most recently handed out by getAsciiStream or getBinaryStream, kept so
     * closeCurrentStream can close it before the next read or fetch.
     */
    InputStream currentStream = null;
    /**
     * Reader most recently handed out by getCharacterStream or getNCharacterStream, closed in the
     * same way as the stream.
     */
    Reader      currentReader = null;

    boolean cursorBeforeFirst   = true;
    boolean cursorAfterLast     = false;

    /**
     * Shared API logger through which public methods trace entering, exiting and throwing records.
     */
    private Logger logger; 

    // Class and method names for logger
    private static final String className                   = "RDMResultSet";
    private static final String invalidColumnType           = "invalid column type";
    private static final String absolute_name               = "absolute";
    private static final String afterLast_name              = "afterLast";
    private static final String beforeFirst_name            = "beforeFirst";
    private static final String cancelRowUpdates_name       = "cancelRowUpdates";
    private static final String clearWarnings_name          = "clearWarnings";
    private static final String close_name                  = "close";
    private static final String deleteRow_name              = "deleteRow";
    private static final String findColumn_name             = "findColumn";
    private static final String first_name                  = "first";
    private static final String getArray_name               = "getArray";
    private static final String getAsciiStream_name         = "getAsciiStream";
    private static final String getBigDecimal               = "getBigDecimal";
    private static final String getBinaryStream_name        = "getBinaryStream";
    private static final String getBlob_name                = "getBlob";
    private static final String getBoolean_name             = "getBoolean";
    private static final String getByte_name                = "getByte";
    private static final String getBytes_name               = "getBytes";
    private static final String getCharacterStream_name     = "getCharacterStream";
    private static final String getClob_name                = "getClob";
    private static final String getConcurrency_name         = "getConcurrency";
    private static final String getCursorName_name          = "getCursorName";
    private static final String getDate_name                = "getDate";
    private static final String getDouble_name              = "getDouble";
    private static final String getFetchDirection_name      = "getFetchDirection";
    private static final String getFetchSize_name           = "getFetchSize";
    private static final String getFloat_name               = "getFloat";
    private static final String getInt_name                 = "getInt";
    private static final String getLong_name                = "getLong";
    private static final String getMetaData_name            = "getMetaData";
    private static final String getNCharacterStream_name    = "getNCharacterStream";
    private static final String getNClob_name               = "getNClob";
    private static final String getNString_name             = "getNString";
    private static final String getObject_name              = "getObject";
    private static final String getRef_name                 = "getRef";
    private static final String getRow_name                 = "getRow";
    private static final String getRowId_name               = "getRowId";
    private static final String getShort_name               = "getShort";
    private static final String getSQLXML_name              = "getSQLXML";
    private static final String getStatement_name           = "getStatement";
    private static final String getString_name              = "getString";
    private static final String getTime_name                = "getTime";
    private static final String getTimestamp_name           = "getTimestamp";
    private static final String getType_name                = "getType";
    private static final String getUnicodeStream_name       = "getUnicodeStream";
    private static final String getURL_name                 = "getURL";
    private static final String getWarnings_name            = "getWarnings";
    private static final String insertRow_name              = "insertRow";
    private static final String isAfterLast_name            = "isAfterLast";
    private static final String isBeforeFirst_name          = "isBeforeFirst";
    private static final String isFirst_name                = "isFirst";
    private static final String isLast_name                 = "isLast";
    private static final String last_name                   = "last";
    private static final String moveToCurrentRow_name       = "moveToCurrentRow";
    private static final String moveToInsertRow_name        = "moveToInsertRow";
    private static final String next_name                   = "next";
    private static final String previous_name               = "previous";
    private static final String refreshRow_name             = "refreshRow";
    private static final String relative_name               = "relative";
    private static final String rowDeleted_name             = "rowDeleted";
    private static final String rowInserted_name            = "rowInserted";
    private static final String rowUpdated_name             = "rowUpdated";
    private static final String setFetchDirection_name      = "setFetchDirection";
    private static final String setFetchSize_name           = "setFetchSize";
    private static final String updateArray_name            = "updateArray";
    private static final String updateAsciiStream_name      = "updateAsciiStream";
    private static final String updateBigDecimal_name       = "updateBigDecimal";
    private static final String updateBinaryStream_name     = "updateBinaryStream";
    private static final String updateBlob_name             = "updateBlob";
    private static final String updateBoolean_name          = "updateBoolean";
    private static final String updateByte_name             = "updateByte";
    private static final String updateBytes_name            = "updateBytes";
    private static final String updateCharacterStream_name = "updateCharacterStream";
    private static final String updateClob_name             = "updateClob";
    private static final String updateDate_name             = "updateDate";
    private static final String updateDouble_name           = "updateDouble";
    private static final String updateFloat_name            = "updateFloat";
    private static final String updateInt_name              = "updateInt";
    private static final String updateLong_name             = "updateLong";
    private static final String updateNCharacterStream_name = "updateNCharacterStream";
    private static final String updateNClob_name            = "updateNClob";
    private static final String updateNString_name          = "updateNString";
    private static final String updateNull_name             = "updateNull";
    private static final String updateObject_name           = "updateObject";
    private static final String updateRef_name              = "updateRef";
    private static final String updateRow_name              = "updateRow";
    private static final String updateRowId_name            = "updateRowId";
    private static final String updateShort_name            = "updateShort";
    private static final String updateSQLXML_name           = "updateSQLXML";
    private static final String updateString_name           = "updateString";
    private static final String updateTime_name             = "updateTime";
    private static final String updateTimestamp_name        = "updateTimestamp";
    private static final String wasNull_name                = "wasNull";

    /**
     * Binds the set to an executed statement without fetching, so rowset stays null and column
     * getters fail with "No current row" until a cursor method succeeds.
     */
    protected RDMResultSet(RDMStatement stmt, int maxRows) throws SQLException {

        this.logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");

        // A null statement is rejected before any field is set, so a set always starts with a
        // backing RSQLStatement.
        if (stmt == null) {
            throw new SQLException("Invalid RDMStatement");
        }

        this.stmt       = stmt;
        this.sqlstmt    = stmt.getSQLStatement();
        // Metadata and column count both come from the same RSQLStatement, so name lookup and
        // index checks agree on the columns.
        this.meta       = new RDMResultSetMetaData(sqlstmt);
        this.row        = -1;
        this.rows       = 0;
        this.offset     = 0;
        // Copied from the statement at creation; setFetchSize on this set later changes only this
        // copy, not the statement.
        this.fetchSize  = stmt.getFetchSize();
        this.numcols    = sqlstmt.getNumCols();

        // Zero result columns switches the set to generated-key mode. numcols becomes 1 so that
        // column index 1 passes _validateColumn while index 2 still fails the range check.
        if (this.numcols == 0) {
            getKey = true;
            this.numcols = 1;
        }

        // Stored as given; zero or a negative value leaves the row count uncapped because every
        // cap test requires maxRows > 0.
        this.maxRows = maxRows;
    }

    /**
     * Package-level access to the current row's values; null before the first successful cursor
     * move.
     */
    protected RSQLRowSet getRowSet() {
        return (this.rowset);
    }

    /**
     * JDBC absolute positioning, routed by getKey to the key or row variant; the result says
     * whether the cursor now stands on a row.
     */
    @Override
    public boolean absolute (int row) throws SQLException {

        logger.entering(className,absolute_name,row);

        boolean flag;

        _validate(absolute_name);

        if (getKey) {
            flag = absoluteKey(row);
        } else {
            flag = absoluteRow(row);
        }

        logger.exiting(className,absolute_name,flag);

        return flag;
    }

    /**
     * Moves to a 1-based key position, counting from the end when the position is negative. With 5
     * keys, 2 gives index 1, -1 gives index 4, and -6 gives -1, which is out of range and returns
     * false without moving.
     */
    private boolean absoluteKey(int row) throws SQLException {

        int tempRow;
        int numKeys;
        boolean ret;

        try {
        	// Position 0 means before the first key: row becomes -1 while rowset keeps the
        	// previous key, and column getters refuse because row is negative.
        	if (row == 0) {
        		// Before the first row
        		this.row = -1;
        		ret = false;
        	}
        	else {
	            // The key count is read only for non-zero positions; with no keys any such
	            // position returns false.
	            numKeys = sqlstmt.getNumGeneratedKeys();

	            if (numKeys == 0) {
	                ret = false;
	            } else {
	                if (row < 0) {
	                    // Negative positions count back from the end, so -1 maps to numKeys - 1,
	                    // the last key.
	                    tempRow = numKeys + (row);
	                } else {
	                    // Turns the 1-based position into a zero-based index; the pre-decrement
	                    // changes only the parameter copy, not the field.
	                    tempRow = --row;
	                }

	                // Only an in-range index moves the cursor and loads that key; otherwise row
	                // and rowset keep their old values.
	                if ((tempRow >= 0) && (tempRow < numKeys)) {
	                    ret = true;
	                    this.row = tempRow;
	                    rowset = sqlstmt.getGeneratedKey(this.row);
	                }
	                else {
	                    ret = false;
	                }
	            }
        	}
        } catch (RDMException e) {
            // The driver exception is turned into an SQLException by the exception itself, so
            // callers see only SQLException.
            throw (e.createSQLException());
        }

        return ret;
    }

    /**
     * Lets the statement position its cursor through fetchAbsolute, loading a block of up to
     * fetchSize rows that starts there, and lands on index 0 of that block.
     */
    private boolean absoluteRow(int row) throws SQLException {

        boolean flag = false;

        // Warnings are cleared first so that after the fetch the chain holds only what this fetch
        // reported; any open stream is closed because it belongs to the row being left.
        clearWarnings();
        closeCurrentStream();
        sqlstmt.clearWarnings();

        try {
            this.rowarray = sqlstmt.fetchAbsolute(row,fetchSize);

            // A null block counts as zero rows, which leads to a false result below.
            if (this.rowarray == null) {
                this.rows = 0;
            } else {
                this.rows = this.rowarray.getFetchedRows();
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        // offset counts every fetched row; once it passes a positive maxRows the block is cut to
        // the part still within the cap. With maxRows 10, offset 8 before and 5 rows fetched,
        // offset becomes 13 and rows 10 - (13 - 5) = 2.
        offset += this.rows;

        if ((this.maxRows > 0) && (this.offset > this.maxRows)) {
            this.rows = this.maxRows - (this.offset - this.rows);
        }

        SQLWarning warning;

        // The statement's warnings replace this set's chain rather than being appended, and only
        // when the statement has any.
        if ((warning = sqlstmt.getWarnings()) != null) {
            this.warnings = warning;
        }

        // Without usable rows, row and rowset are left as they were and false is returned.
        if (rows > 0) {
            flag = true;
            this.row = 0;
            this.rowset = this.rowarray.getRowSet(this.row);
        }

        return flag;
    }

    /**
     * Throws after the open check in both modes; the message reports a forward-only set.
     */
    @Override
    public void afterLast() throws SQLException {
        logger.entering(className,afterLast_name);
        _validate(afterLast_name);

        throw (createSQLException(afterLast_name,
                   "afterLast() not available for forward only ResultSets"));
    }

    /**
     * Resets only the local index to -1, with no fetch and no statement cursor move. In row mode a
     * following next() therefore fetches the block after the one already read, or closes the set
     * if that block was short; in key mode next() returns to key 0.
     */
    @Override
    public void beforeFirst() throws SQLException {
        logger.entering(className,beforeFirst_name);
        _validate(beforeFirst_name);
        row = -1;
    }

    /**
     * Throws after the open check; the set reports CONCUR_READ_ONLY, so there are no pending
     * updates to cancel.
     */
    @Override
    public void cancelRowUpdates() throws SQLException {
        logger.entering(className,cancelRowUpdates_name);
        _validate(cancelRowUpdates_name);

        throw (createSQLException(cancelRowUpdates_name,
                                  "Cannot update a read only result set"));
    }

    /**
     * Drops the whole chain. It validates first, so the fetch helpers that call it throw on a
     * closed set before touching the statement.
     */
    @Override
    public void clearWarnings() throws SQLException {
        logger.entering(className,clearWarnings_name);
        _validate(clearWarnings_name);
        this.warnings = null;
        logger.exiting(className,clearWarnings_name);
    }

    /**
     * A second call finds stmt null and does nothing. The first call closes any open stream or
     * reader, closes the RSQLStatement while ignoring its RDMException, and sets stmt to null,
     * after which every validated method throws "ResultSet closed". next() also calls this when it
     * steps past a short final block.
     */
    @Override
    public void close() throws SQLException {
        logger.entering(className,close_name);

        if (stmt != null) {
            closeCurrentStream();

            try {
                sqlstmt.close();
            } catch (RDMException e) {}

            stmt = null;
        }

        logger.exiting(className,close_name);
    }

    /**
     * Throws feature-not-supported after the open check, as this set never changes rows.
     */
    @Override
    public void deleteRow() throws SQLException {
        logger.entering(className,deleteRow_name);
        _validate(deleteRow_name);
        throw (createSQLFeatureNotSupportedException(deleteRow_name,
           "Updates not supported in ResultSets"));
    }

    /**
     * Returns the 1-based index for a column name; unlike the name-based getters it needs only an
     * open set, not a current row.
     */
    @Override
    public int findColumn(String columnName) throws SQLException {

        logger.entering(className,findColumn_name,columnName);
        int columnIndex;

        _validate(findColumn_name);
        columnIndex = _findColumn(findColumn_name,columnName);

        logger.exiting(className,findColumn_name,columnIndex);

        return columnIndex;
    }

    /**
     * JDBC first(), routed by getKey; the result says whether a first row or key exists.
     */
    @Override
    public boolean first() throws SQLException {
       
        logger.entering(className,first_name);

        _validate(first_name);

        boolean flag;

        if (getKey) {
            flag = firstKey();
        } else {
            flag = firstRow();
        }

        logger.exiting(className,first_name,flag);

        return flag;
    }

    /**
     * Moves to key index 0 when the statement has any generated keys; with none it returns false
     * and leaves row and rowset unchanged.
     */
    private boolean firstKey() throws SQLException {

        int     numKeys;
        boolean ret;

        try {
            numKeys = sqlstmt.getNumGeneratedKeys();
            if (numKeys == 0) {
                ret = false;
            } else {
                ret = true;
                row = 0;
                rowset = this.sqlstmt.getGeneratedKey(row);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return ret;
    }

    /**
     * Restarts from the statement's first block through fetchFirst and lands on its index 0, using
     * the same clearing, offset and maxRows steps as absoluteRow.
     */
    private boolean firstRow() throws SQLException {

        boolean flag = false;
        SQLWarning warning;

        clearWarnings();
        closeCurrentStream();
        sqlstmt.clearWarnings();

        try {
            rowarray = sqlstmt.fetchFirst(fetchSize);

            if (rowarray == null) {
                rows = 0;
            } else {
                rows = rowarray.getFetchedRows();
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        // offset is not reset by a restart, so rows fetched by earlier moves still count toward
        // maxRows. With maxRows 5 after five rows were read, a first() that fetches 3 gives offset
        // 8 and rows 5 - (8 - 3) = 0, so it returns false.
        offset += rows;

        if ((maxRows > 0) && (offset > maxRows)) {
            rows = maxRows - (offset - rows);
        }

        if ((warning = sqlstmt.getWarnings()) != null) {
            warnings = warning;
        }

        if (rows > 0) {
            flag = true;
            row  = 0;
            rowset = rowarray.getRowSet(row);
        }

        return flag;
    }

    /**
     * Arrays are unsupported; the tracked stream or reader is still closed before the throw, so
     * one obtained earlier cannot be read after this call.
     */
    private Array _getArray (String methodName, int columnIndex)
           throws SQLException {

        closeCurrentStream();

        throw (createSQLFeatureNotSupportedException(methodName,
                                      "Arrays not supported"));
    }

    /**
     * Column checks run before the unsupported error, so a closed set, a missing row or a bad
     * index is reported first.
     */
    @Override
    public Array getArray(int columnIndex) throws SQLException {

        logger.entering(className,getArray_name,columnIndex);

        _validateColumn(getArray_name,columnIndex);

        Array array = _getArray(getArray_name,columnIndex);
        logger.exiting(className,getArray_name,array);

        return array;
    }

    /**
     * Resolves the name, which also checks open state and current row, then fails the same way as
     * the index variant.
     */
    @Override
    public Array getArray(String columnName) throws SQLException {
        logger.entering(className,getArray_name,columnName);
        int columnIndex = _validateColumn(getArray_name,columnName);

        Array array = _getArray(getArray_name,columnIndex);
        logger.exiting(className,getArray_name,array);

        return array;
    }

    /**
     * Closes the previous stream or reader first, so at most one tracked stream is open. The
     * stream returned stays open until the next getter that closes it, a fetching cursor move, or
     * close. On a NULL column it returns null and currentStream stays null.
     */
    private InputStream _getAsciiStream(int columnIndex) throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                currentStream = rowset.getAsciiStream(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return currentStream;
    }

    /**
     * Index form of the ASCII stream getter; the caller must finish reading before the next getter
     * or fetch closes the stream.
     */
    @Override
    public InputStream getAsciiStream(int columnIndex) throws SQLException {

        logger.entering(className,getAsciiStream_name,columnIndex);

        _validateColumn(getAsciiStream_name,columnIndex);

        InputStream stream = _getAsciiStream(columnIndex);

        logger.exiting(className,getAsciiStream_name,stream);

        return stream;
    }

    /**
     * Name form; the name is resolved only after the open and current-row checks pass.
     */
    @Override
    public InputStream getAsciiStream(String columnName) throws SQLException {

        logger.entering(className,getAsciiStream_name,columnName);

        int columnIndex = _validateColumn(getAsciiStream_name,columnName);
        InputStream stream = _getAsciiStream(columnIndex);

        logger.exiting(className,getAsciiStream_name,stream);

        return stream;
    }

    /**
     * A NULL column returns null with lastnull set; otherwise the value comes from
     * rowset.getBigDecimal with RDMException converted.
     */
    private BigDecimal _getBigDecimal(String methodName, int columnIndex)
                      throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return rowset.getBigDecimal(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form; the helper's method name is passed for the log records.
     */
    @Override
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {

        logger.entering(className,getBigDecimal,columnIndex);

        _validateColumn(getBigDecimal,columnIndex);

        BigDecimal bd = _getBigDecimal(getBigDecimal,columnIndex);

        logger.exiting(className,getBigDecimal,bd);

        return bd;
    }

    /** 
     * Not supported
     * 
     * @deprecated
     */
    @Override
    @Deprecated
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {

        logger.entering(className,getBigDecimal,
                        new Object [] { columnIndex, scale });

        // Column checks still run before the unsupported error, so errors arrive in the same order
        // as for the other getters: closed, no row, bad index, then unsupported.
        _validateColumn(getBigDecimal,columnIndex);

        throw(createSQLFeatureNotSupportedException(getBigDecimal,
              "function is deprecated and not supported"));
    }

    /**
     * Name form of the scale-free BigDecimal getter.
     */
    @Override
    public BigDecimal getBigDecimal(String columnName) throws SQLException {

        logger.entering(className,getBigDecimal, columnName);

        int columnIndex = _validateColumn(getBigDecimal,columnName);

        BigDecimal bd = _getBigDecimal(getBigDecimal,columnIndex);

        logger.exiting(className,getBigDecimal,bd);

        return bd;
    }

    /** 
     * Not supported
     * 
     * @deprecated
     */
    @Override
    @Deprecated
    public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {

        logger.entering(className,getBigDecimal,
                        new Object [] {columnName, scale });

        // Unlike the index form, this one performs no open or column check, so it reports
        // unsupported even on a closed set.
        throw(createSQLFeatureNotSupportedException(getBigDecimal,
              "function is deprecated and not supported"));
    }

    /**
     * Same flow as the ASCII helper but reads rowset.getBinaryStream; the stream is tracked in
     * currentStream and closed by the next getter or fetch.
     */
    private InputStream _getBinaryStream(String methodName, int columnIndex)
                        throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                currentStream = rowset.getBinaryStream(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return currentStream;
    }

    /**
     * Index form; a NULL column yields null with wasNull true.
     */
    @Override
    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        logger.entering(className,getBinaryStream_name,columnIndex);

        _validateColumn(getBinaryStream_name,columnIndex);

        InputStream stream = _getBinaryStream(getBinaryStream_name,columnIndex);

        logger.exiting(className,getBinaryStream_name,stream);

        return stream;
    }

    /**
     * Name form of the binary stream getter.
     */
    @Override
    public InputStream getBinaryStream(String columnName) throws SQLException {

        logger.entering(className,getBinaryStream_name,columnName);

        int columnIndex = _validateColumn(getBinaryStream_name,columnName);

        InputStream stream = _getBinaryStream(getBinaryStream_name,columnIndex);

        logger.exiting(className,getBinaryStream_name,stream);

        return stream;
    }

    /**
     * Wraps the column's binary stream in an RDMBlob. That stream is not stored in currentStream,
     * so later getters and fetches do not close it.
     */
    private Blob _getBlob(String methodName, int columnIndex)
                 throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return new RDMBlob(rowset.getBinaryStream(columnIndex));
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form; the returned Blob is built from a stream read at call time.
     */
    @Override
    public Blob getBlob(int columnIndex) throws SQLException {

        logger.entering(className,getBlob_name,columnIndex);

        _validateColumn(getBlob_name,columnIndex);
        Blob blob = _getBlob(getBlob_name,columnIndex);
        logger.exiting(className,getBlob_name,blob);

        return blob;

    }

    /**
     * Name form of the Blob getter.
     */
    @Override
    public Blob getBlob(String columnName) throws SQLException {

        logger.entering(className,getBlob_name,columnName);
        int columnIndex = _validateColumn(getBlob_name,columnName);

        Blob blob = _getBlob(getBlob_name,columnIndex);
        logger.exiting(className,getBlob_name,blob);

        return blob;

    }


    /**
     * A NULL column yields false, and wasNull is the only way to tell it from a stored false.
     */
    private boolean _getBoolean(String methodName, int columnIndex)
                    throws SQLException {

        closeCurrentStream();
        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return false;
            } else {
                lastnull = false;
                return rowset.getBoolean(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the boolean getter.
     */
    @Override
    public boolean getBoolean(int columnIndex) throws SQLException {

        logger.entering(className,getBoolean_name,columnIndex);

        _validateColumn(getBoolean_name,columnIndex);

        boolean flag = _getBoolean(getBoolean_name,columnIndex);
        logger.exiting(className,getBoolean_name,flag);

        return flag;
    }

    /**
     * Name form of the boolean getter.
     */
    @Override
    public boolean getBoolean(String columnName) throws SQLException {

        logger.entering(className,getBoolean_name,columnName);

        int columnIndex = _validateColumn(getBoolean_name,columnName);

        boolean flag = _getBoolean(getBoolean_name,columnIndex);
        logger.exiting(className,getBoolean_name,flag);

        return flag;
    }


    /**
     * A NULL column yields 0 with lastnull set.
     */
    private byte _getByte(String methodName, int columnIndex)
                 throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return 0;
            } else {
                lastnull = false;
                return rowset.getByte(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the byte getter.
     */
    @Override
    public byte getByte(int columnIndex) throws SQLException {

        logger.entering(className,getByte_name,columnIndex);

        _validateColumn(getByte_name,columnIndex);

        byte b = _getByte(getByte_name,columnIndex);

        logger.exiting(className,getByte_name,b);

        return b;
    }

    /**
     * Name form of the byte getter.
     */
    @Override
    public byte getByte(String columnName) throws SQLException {

        logger.entering(className,getByte_name,columnName);

        int columnIndex = _validateColumn(getByte_name, columnName);

        byte b = _getByte(getByte_name,columnIndex);

        logger.exiting(className,getByte_name,b);

        return b;
    }

    /**
     * A NULL column yields null rather than an empty array.
     */
    private byte[] _getBytes(String methodName, int columnIndex)
                   throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return rowset.getBytes(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the byte-array getter.
     */
    @Override
    public byte[] getBytes(int columnIndex) throws SQLException {

        logger.entering(className,getBytes_name,columnIndex);

        _validateColumn(getBytes_name,columnIndex);

        byte[] bytes = _getBytes(getBytes_name,columnIndex);

        logger.exiting(className,getBytes_name,bytes);

        return bytes;
    }

    /**
     * Name form of the byte-array getter.
     */
    @Override
    public byte[] getBytes(String columnName) throws SQLException {

        logger.entering(className,getBytes_name,columnName);

        int columnIndex = _validateColumn(getBytes_name,columnName);

        byte[] bytes = _getBytes(getBytes_name,columnIndex);

        logger.exiting(className,getBytes_name,bytes);

        return bytes;

    }

    /**
     * Reads through rowset.getCharacterStream and tracks the reader in currentReader, so the next
     * getter or fetch closes it.
     */
    private Reader _getCharacterStream(String methodName, int columnIndex)
                   throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                currentReader = rowset.getCharacterStream(columnIndex);

                return currentReader;
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the character stream getter.
     */
    @Override
    public Reader getCharacterStream(int columnIndex) throws SQLException {

        logger.entering(className,getCharacterStream_name,columnIndex);

        _validateColumn(getCharacterStream_name,columnIndex);

        Reader reader = _getCharacterStream(getCharacterStream_name,columnIndex);

        logger.exiting(className,getCharacterStream_name,reader);

        return reader;
    }

    /**
     * Name form of the character stream getter.
     */
    @Override
    public Reader getCharacterStream(String columnName) throws SQLException {

        logger.entering(className,getCharacterStream_name,columnName);
        int columnIndex =
            _validateColumn(getCharacterStream_name,columnName);
        Reader reader = _getCharacterStream(getCharacterStream_name,columnIndex);

        logger.exiting(className,getCharacterStream_name,reader);

        return reader;
    }

    /**
     * Wraps the column's reader in an RDMClob; that reader is not tracked in currentReader and is
     * not closed by later calls.
     */
    private Clob _getClob(String methodName, int columnIndex)
                 throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return new RDMClob(rowset.getCharacterStream(columnIndex));
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the Clob getter.
     */
    @Override
    public Clob getClob(int columnIndex) throws SQLException {

        logger.entering(className,getClob_name,columnIndex);

        _validateColumn(getClob_name,columnIndex);

        Clob clob = _getClob(getClob_name,columnIndex);

        logger.exiting(className,getClob_name,clob);

        return clob;
    }

    /**
     * Name form of the Clob getter.
     */
    @Override
    public Clob getClob(String columnName) throws SQLException {

        logger.entering(className,getClob_name,columnName);

        int columnIndex = _validateColumn(getClob_name,columnName);

        Clob clob = _getClob(getClob_name,columnIndex);

        logger.exiting(className,getClob_name,clob);

        return clob;

    }

    /**
     * Fixed at CONCUR_READ_ONLY, matching the update methods that all throw.
     */
    @Override
    public int getConcurrency() throws SQLException {

        logger.entering(className,getConcurrency_name);

        _validate(getConcurrency_name);

        int res = CONCUR_READ_ONLY;
        logger.exiting(className,getConcurrency_name,res);

        return res;
    }

    /**
     * Throws without the open check, so a closed set gives the same error.
     */
    @Override
    public String getCursorName() throws SQLException {

        logger.entering(className,getCursorName_name);

        throw (createSQLException(getCursorName_name,
                                  "Non-updatable result sets do not support names"));
    }

    /**
     * Passes the calendar straight to rowset.getDate; the one-argument overloads build a new
     * Calendar in the default time zone on each call.
     */
    private Date _getDate(String methodName, int columnIndex,
              Calendar cal)
                 throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return rowset.getDate(columnIndex,cal);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Uses the JVM default time zone through a fresh Calendar for the conversion.
     */
    @Override
    public Date getDate(int columnIndex) throws SQLException {

        logger.entering(className,getDate_name,columnIndex);

        _validateColumn(getDate_name,columnIndex);

        Date date = _getDate(getDate_name,columnIndex,
                   Calendar.getInstance(TimeZone.getDefault()));

        logger.exiting(className,getDate_name,date);

        return date;
    }

    /**
     * Caller-supplied calendar variant; the calendar is passed on as given.
     */
    @Override
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {

        logger.entering(className,getDate_name,new Object[] {columnIndex, cal});

        _validateColumn(getDate_name, columnIndex);
        Date date = _getDate(getDate_name, columnIndex, cal);
        logger.exiting(className,getDate_name,date);

        return date;
    }

    /**
     * Name form using the default time zone calendar.
     */
    @Override
    public Date getDate(String columnName) throws SQLException {

        logger.entering(className,getDate_name,columnName);

        int columnIndex = _validateColumn(getDate_name,columnName);

        Date date = _getDate(getDate_name,columnIndex,
                   Calendar.getInstance(TimeZone.getDefault()));

        logger.exiting(className,getDate_name,date);

        return date;
    }

    /**
     * Name form with a caller-supplied calendar.
     */
    @Override
    public Date getDate(String columnName, Calendar cal) throws SQLException {

        logger.entering(className,getDate_name,new Object[] {columnName, cal});

        int columnIndex = _validateColumn(getDate_name, columnName);
        Date date = _getDate(getDate_name, columnIndex,cal);

        logger.exiting(className,getDate_name,date);

        return date;
    }

    /**
     * A NULL column yields 0 with lastnull set.
     */
    private double _getDouble(String methodName, int columnIndex)
                   throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return 0;
            } else {
                lastnull = false;
                return rowset.getDouble(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the double getter.
     */
    @Override
    public double getDouble(int columnIndex) throws SQLException {
        logger.entering(className,getDouble_name,columnIndex);

        _validateColumn(getDouble_name,columnIndex);

        double d = _getDouble(getDouble_name,columnIndex);
        logger.exiting(className,getDouble_name,d);

        return d;
    }

    /**
     * Name form of the double getter.
     */
    @Override
    public double getDouble(String columnName) throws SQLException {

        logger.entering(className,getDouble_name,columnName);

        int columnIndex =
            _validateColumn(getDouble_name,columnName);

        double d = _getDouble(getDouble_name,columnIndex);
        logger.exiting(className,getDouble_name,d);

        return d;
    }

    /**
     * Always FETCH_FORWARD; setFetchDirection rejects any other value, so the two stay consistent.
     */
    @Override
    public int getFetchDirection() throws SQLException {

        logger.entering(className,getFetchDirection_name);

        _validate(getFetchDirection_name);
        int dir = FETCH_FORWARD;

        logger.exiting(className,getFetchDirection_name,dir);

        return dir;
    }

    /**
     * Returns this set's fetch size, which starts as the statement's and may have been changed by
     * setFetchSize.
     */
    @Override
    public int getFetchSize() throws SQLException {

        logger.entering(className,getFetchSize_name);

        _validate(getFetchSize_name);
        logger.exiting(className,getFetchSize_name,fetchSize);

        return fetchSize;
    }

    /**
     * A NULL column yields 0 with lastnull set.
     */
    private float _getFloat(String methodName, int columnIndex)
                  throws SQLException {
        
        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return 0;
            } else {
                lastnull = false;
                return rowset.getFloat(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the float getter.
     */
    @Override
    public float getFloat(int columnIndex) throws SQLException {

        logger.entering(className,getFloat_name,columnIndex);

        _validateColumn(getFloat_name,columnIndex);

        float f = _getFloat(getFloat_name,columnIndex);

        logger.exiting(className,getFloat_name,f);

        return f;
    }

    /**
     * Name form of the float getter.
     */
    @Override
    public float getFloat(String columnName) throws SQLException {

        logger.entering(className,getFloat_name,columnName);

        int columnIndex = _validateColumn(getFloat_name,columnName);

        float f = _getFloat(getFloat_name,columnIndex);

        logger.exiting(className,getFloat_name,f);

        return f;
    }

    /**
     * Holdability is fixed at CLOSE_CURSORS_AT_COMMIT; the method name is held in a local string
     * rather than one of the constants above.
     */
    @Override
    public int getHoldability() throws SQLException {

        String methodName = "getHoldability";

        logger.entering(className,methodName);

        _validate(methodName);

        int holdability = ResultSet.CLOSE_CURSORS_AT_COMMIT;
        logger.exiting(className,methodName,holdability);

        return holdability;
    }

    /**
     * Same NULL handling as the other numeric helpers: 0 with lastnull set.
     */
    private int _getInt(int columnIndex) throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return 0;
            } else {
                lastnull = false;
                return rowset.getInt(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the int getter.
     */
    @Override
    public int getInt(int columnIndex) throws SQLException {
        logger.entering(className,getInt_name,columnIndex);

        _validateColumn(getInt_name,columnIndex);

        int i = _getInt(columnIndex);

        logger.exiting(className,getInt_name,i);

        return i;
    }

    @Override
    public int getInt(String columnName) throws SQLException {

        logger.entering(className,getInt_name,columnName);
        int columnIndex = _validateColumn(getInt_name, columnName);
        // Delegates to the public getInt(int), which runs the column checks a second time and
        // writes its own entering and exiting records nested inside this call's.
        int i = getInt(columnIndex);
        logger.exiting(className,getInt_name,i);

        return i;

    }

    /**
     * A NULL column yields 0 with lastnull set.
     */
    private long _getLong(int columnIndex) throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return 0;
            } else {
                lastnull = false;
                return rowset.getLong(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the long getter.
     */
    @Override
    public long getLong(int columnIndex) throws SQLException {

        logger.entering(className,getLong_name,columnIndex);

        _validateColumn(getLong_name,columnIndex);
        long l = _getLong(columnIndex);

        logger.exiting(className,getLong_name,l);

        return l;
    }

    /**
     * Name form of the long getter.
     */
    @Override
    public long getLong(String columnName) throws SQLException {

        logger.entering(className,getLong_name,columnName);
        int columnIndex = _validateColumn(getLong_name, columnName);

        long l = _getLong(columnIndex);

        logger.exiting(className,getLong_name,l);

        return l;
    }

    /**
     * Returns the metadata object built in the constructor; the same instance is handed out on
     * every call.
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {

        logger.entering(className,getMetaData_name);

        _validate(getMetaData_name);

        logger.exiting(className,getMetaData_name,meta);

        return meta;
    }

    /**
     * Reads through rowset.getCharacterStream, the same call getCharacterStream uses, and tracks
     * the reader in currentReader.
     */
    private Reader _getNCharacterStream(String methodName, int columnIndex)
                   throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                currentReader = rowset.getCharacterStream(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return currentReader;
    }

    /**
     * Index form; returns the same kind of reader as getCharacterStream.
     */
    @Override
    public Reader getNCharacterStream(int columnIndex) throws SQLException {

        logger.entering(className,getNCharacterStream_name, columnIndex);

        _validateColumn(getNCharacterStream_name, columnIndex);

        Reader x = _getNCharacterStream(getNCharacterStream_name, columnIndex);

        logger.exiting(className,getNCharacterStream_name,x);

        return x;
    }

    /**
     * Name form of the national character stream getter.
     */
    @Override
    public Reader getNCharacterStream(String columnName) throws SQLException {

        logger.entering(className,getNCharacterStream_name, columnName);

        int columnIndex = _validateColumn(getNCharacterStream_name, columnName);

        Reader x = _getNCharacterStream(getNCharacterStream_name, columnIndex);

        logger.exiting(className,getNCharacterStream_name,x);

        return x;
    }

    /**
     * Wraps the column's reader in an RDMNClob; the reader is not tracked, so later getters and
     * fetches leave it open.
     */
    private NClob _getNClob(String methodName, int columnIndex)
                  throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return new RDMNClob(rowset.getCharacterStream(columnIndex));
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the NClob getter.
     */
    @Override
    public NClob getNClob(int columnIndex) throws SQLException {

        logger.entering(className,getNClob_name,columnIndex);

        _validateColumn(getNClob_name,columnIndex);

        NClob x = _getNClob(getNClob_name,columnIndex);

        logger.exiting(className,getNClob_name,x);

        return x;
    }

    /**
     * Name form of the NClob getter.
     */
    @Override
    public NClob getNClob(String columnName) throws SQLException {

        logger.entering(className,getNClob_name,columnName);
        int columnIndex = _validateColumn(getNClob_name,columnName);

        NClob x = _getNClob(getNClob_name,columnIndex);

        logger.exiting(className,getNClob_name,x);

        return x;
    }

    /**
     * Reads through rowset.getString, the same call getString uses, so both return the same text.
     */
    private String _getNString(String methodName, int columnIndex)
                   throws SQLException {
        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return rowset.getString(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the national string getter.
     */
    @Override
    public String getNString(int columnIndex) throws SQLException {

        logger.entering(className,getNString_name,columnIndex);

        _validateColumn(getNString_name,columnIndex);

        String x = _getNString(getNString_name,columnIndex);

        logger.exiting(className,getNString_name,x);

        return x;
    }

    /**
     * Name form of the national string getter.
     */
    @Override
    public String getNString(String columnName) throws SQLException {

        logger.entering(className,getNString_name,columnName);

        int columnIndex = _validateColumn(getNString_name,columnName);

        String x = _getNString(getNString_name,columnIndex);

        logger.exiting(className,getNString_name,x);

        return x;
    }

    /**
     * The Java type returned is whatever rowset.getObject produces for the column; NULL yields
     * null with lastnull set.
     */
    private Object _getObject(String methodName, int columnIndex)
                   throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return rowset.getObject(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the generic object getter.
     */
    @Override
    public Object getObject(int columnIndex) throws SQLException {

        logger.entering(className,getObject_name,columnIndex);

        _validateColumn(getObject_name,columnIndex);
        Object o = _getObject(getObject_name,columnIndex);
        logger.exiting(className,getObject_name,o);

        return o;
    }

    /**
     * A non-null type map is not applied. Each such call appends a warning before the column
     * checks, so the warning is added even when those checks then throw.
     */
    @Override
    public Object getObject(int columnIndex, Map map) throws SQLException {
        logger.entering(className,getObject_name,new Object[] {columnIndex, map});

        if (map != null) {
            _addWarning("Ignoring unsupported map in getObject");
        }

        _validateColumn(getObject_name,columnIndex);
        Object o = _getObject(getObject_name,columnIndex);
        logger.exiting(className,getObject_name,o);

        return o;
    }

    /**
     * Name form of the generic object getter without a map.
     */
    @Override
    public Object getObject(String columnName) throws SQLException {

        logger.entering(className,getObject_name,columnName);
        int columnIndex  = _validateColumn(getObject_name,columnName);
        Object o = _getObject(getObject_name,columnIndex);
        logger.exiting(className,getObject_name,o);

        return o;
    }

    /**
     * The name form appends the same warning for a non-null map, again before the name is
     * resolved.
     */
    @Override
    public Object getObject(String columnName, Map map) throws SQLException {

        logger.entering(className,getObject_name,new Object[] {columnName, map});

        if (map != null) {
            _addWarning("Ignoring unsupported map in getObject");
        }

        int columnIndex  = _validateColumn(getObject_name,columnName);
        Object o = _getObject(getObject_name,columnIndex);
        logger.exiting(className,getObject_name,o);

        return o;
    }

    /**
     * Typed retrieval throws with no open or column check.
     */
    @Override
    public <T> T getObject (int columnIndex, Class<T> type) throws SQLException
    {

        logger.entering(className,getObject_name,new Object[] {columnIndex, type});

        throw (createSQLFeatureNotSupportedException(getObject_name,
                "not supported"));
    }

    /**
     * Name form of typed retrieval; fails the same way with no checks.
     */
    @Override
    public <T> T getObject (String columnName, Class<T> type) throws SQLException
    {
        logger.entering(className,getObject_name,new Object[] {columnName, type});

        throw (createSQLFeatureNotSupportedException(getObject_name,
                "not supported"));
    }

    /**
     * Refs are unsupported; the tracked stream or reader is closed before the throw.
     */
    private Ref _getRef(String methodName, int columnIndex)
                throws SQLException {
        closeCurrentStream();

        throw (createSQLFeatureNotSupportedException(methodName,
            "getRef not supported"));
    }

    /**
     * Index form; column checks run before the unsupported error.
     */
    @Override
    public Ref getRef(int columnIndex) throws SQLException {

        logger.entering(className,getRef_name,columnIndex);

        _validateColumn(getRef_name,columnIndex);
        Ref r = _getRef(getRef_name, columnIndex);
        logger.exiting(className,getRef_name,r);

        return r;
    }

    /**
     * Name form of the Ref getter.
     */
    @Override
    public Ref getRef(String columnName) throws SQLException {

        logger.entering(className,getRef_name,columnName);
        int columnIndex = _validateColumn(getRef_name, columnName);
        Ref r = _getRef(getRef_name, columnIndex);
        logger.exiting(className,getRef_name,r);

        return r;
    }

    /**
     * Returns row + 1. In key mode that is the 1-based key position; in row mode row is an index
     * inside the current block, so with fetchSize 10 the twelfth row reports 2. Before the first
     * row it returns 0.
     */
    @Override
    public int getRow() throws SQLException {

        logger.entering(className,getRow_name);

        _validate(getRow_name);

        logger.exiting(className,getRow_name,row+1);

        return (row + 1);
    }

    /**
     * RowIds are unsupported; the tracked stream or reader is closed before the throw.
     */
    private RowId _getRowId(String methodName, int columnIndex)
                  throws SQLException {

        closeCurrentStream();

        throw (createSQLFeatureNotSupportedException(methodName,
             "getRowId not supported"));
    }

    /**
     * Index form of the RowId getter.
     */
    @Override
    public RowId getRowId(int columnIndex) throws SQLException {
        logger.entering(className,getRowId_name,columnIndex);

        _validateColumn(getRowId_name,columnIndex);
        RowId r = _getRowId(getRowId_name, columnIndex);
        logger.exiting(className,getRowId_name,r);

        return r;
    }

    /**
     * Name form of the RowId getter.
     */
    @Override
    public RowId getRowId(String columnName) throws SQLException {

        logger.entering(className,getRowId_name,columnName);
        int columnIndex = _validateColumn(getRowId_name, columnName);

        RowId r = _getRowId(getRowId_name, columnIndex);
        logger.exiting(className,getRowId_name,r);

        return r;
    }

    /**
     * A NULL column yields 0 with lastnull set.
     */
    private short _getShort(int columnIndex) throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return 0;
            } else {
                lastnull = false;
                return rowset.getShort(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the short getter.
     */
    @Override
    public short getShort(int columnIndex) throws SQLException {

        logger.entering(className,getShort_name,columnIndex);

        _validateColumn(getShort_name,columnIndex);
        short s = _getShort(columnIndex);
        logger.exiting(className,getShort_name,s);

        return s;
    }

    /**
     * Name form of the short getter.
     */
    @Override
    public short getShort(String columnName) throws SQLException {
        logger.entering(className,getShort_name,columnName);
        int columnIndex = _validateColumn(getShort_name, columnName);

        short s = _getShort(columnIndex);
        logger.exiting(className,getShort_name,s);

        return s;
    }

    /**
     * SQLXML is unsupported; the tracked stream or reader is closed first.
     */
    private SQLXML _getSQLXML(String methodName, int columnIndex)
            throws SQLException {

        closeCurrentStream();
        throw (createSQLFeatureNotSupportedException(methodName,
               "getSQLXML not supported"));
    }

    /**
     * Index form of the SQLXML getter.
     */
    @Override
    public SQLXML getSQLXML(int columnIndex) throws SQLException {

        logger.entering(className,getSQLXML_name, columnIndex);

        _validateColumn(getSQLXML_name, columnIndex);
        SQLXML x = _getSQLXML(getSQLXML_name, columnIndex);
        logger.exiting(className,getSQLXML_name,x);

        return x;
    }

    /**
     * Name form of the SQLXML getter.
     */
    @Override
    public SQLXML getSQLXML(String columnName) throws SQLException {

        logger.entering(className,getSQLXML_name, columnName);

        int columnIndex = _validateColumn(getSQLXML_name, columnName);
        SQLXML x = _getSQLXML(getSQLXML_name, columnIndex);
        logger.exiting(className,getSQLXML_name,x);

        return x;
    }

    /**
     * Returns the owning statement; the open check means it is never null here.
     */
    @Override
    public Statement getStatement() throws SQLException {

        logger.entering(className,getStatement_name);

        _validate(getStatement_name);

        logger.exiting(className,getStatement_name,stmt);

        return stmt;
    }

    /**
     * A NULL column yields null with lastnull set; otherwise rowset.getString supplies the text.
     */
    private String _getString(String methodName, int columnIndex)
                   throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return rowset.getString(columnIndex);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the string getter.
     */
    @Override
    public String getString(int columnIndex) throws SQLException {
        logger.entering(className,getString_name, columnIndex);

        _validateColumn(getString_name, columnIndex);
        String str = _getString(getString_name, columnIndex);
        logger.exiting(className,getString_name,str);

        return str;
    }

    /**
     * Name form of the string getter.
     */
    @Override
    public String getString(String columnName) throws SQLException {

        logger.entering(className,getString_name, columnName);

        int columnIndex = _validateColumn(getString_name, columnName);
        String str = _getString(getString_name, columnIndex);
        logger.exiting(className,getString_name,str);

        return str;
    }

    /**
     * Passes the calendar straight to rowset.getTime; the one-argument overloads supply a default
     * time zone Calendar.
     */
    public Time _getTime(String methodName, int columnIndex,
              Calendar cal)
                 throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return rowset.getTime(columnIndex, cal);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Uses a fresh Calendar in the JVM default time zone.
     */
    @Override
    public Time getTime(int columnIndex) throws SQLException {
        logger.entering(className,getTime_name, columnIndex);

        _validateColumn(getTime_name, columnIndex);
        Time tm =_getTime(getTime_name, columnIndex,
        Calendar.getInstance(TimeZone.getDefault()));
        logger.exiting(className,getTime_name,tm);

        return tm;
    }

    /**
     * Caller-supplied calendar variant of the time getter.
     */
    @Override
    public Time getTime(int columnIndex, Calendar cal) throws SQLException {

        logger.entering(className,getTime_name,new Object[] {columnIndex, cal});

        _validateColumn(getTime_name, columnIndex);

        Time tm = _getTime(getTime_name, columnIndex, cal);

        logger.exiting(className,getTime_name,tm);

        return tm;
    }

    /**
     * Name form using the default time zone calendar.
     */
    @Override
    public Time getTime(String columnName) throws SQLException {

        logger.entering(className,getTime_name, columnName);

        int columnIndex = _validateColumn(getTime_name, columnName);
        Time tm =_getTime(getTime_name, columnIndex,
        Calendar.getInstance(TimeZone.getDefault()));
        logger.exiting(className,getTime_name,tm);

        return tm;
    }

    /**
     * Name form with a caller-supplied calendar.
     */
    @Override
    public Time getTime(String columnName, Calendar cal) throws SQLException {

        logger.entering(className,getTime_name,new Object[] {columnName, cal});

        int columnIndex = _validateColumn(getTime_name, columnName);
        Time tm = _getTime(getTime_name, columnIndex, cal);

        logger.exiting(className,getTime_name,tm);

        return tm;
    }

    /**
     * Passes the calendar straight to rowset.getTimestamp; NULL yields null with lastnull set.
     */
    private Timestamp _getTimestamp(String methodName, int columnIndex,
                      Calendar cal)
                      throws SQLException {

        closeCurrentStream();

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return rowset.getTimestamp(columnIndex, cal);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Uses a fresh Calendar in the JVM default time zone.
     */
    @Override
    public Timestamp getTimestamp(int columnIndex) throws SQLException {

        logger.entering(className,getTimestamp_name, columnIndex);

        _validateColumn(getTimestamp_name, columnIndex);

        Timestamp ts = _getTimestamp(getTimestamp_name, columnIndex,
            Calendar.getInstance(TimeZone.getDefault()));

        logger.exiting(className,getTimestamp_name,ts);

        return ts;
    }

    /**
     * Caller-supplied calendar variant of the timestamp getter.
     */
    @Override
    public Timestamp getTimestamp(int columnIndex, Calendar cal)
                            throws SQLException {

        logger.entering(className,getTimestamp_name,new Object[] {columnIndex, cal});

        _validateColumn(getTimestamp_name, columnIndex);

        Timestamp ts = _getTimestamp(getTimestamp_name, columnIndex, cal);

        logger.exiting(className,getTimestamp_name,ts);

        return ts;
    }

    /**
     * Name form using the default time zone calendar.
     */
    @Override
    public Timestamp getTimestamp(String columnName) throws SQLException {

        logger.entering(className,getTimestamp_name, columnName);

        int columnIndex = _validateColumn(getTimestamp_name, columnName);

        Timestamp ts = _getTimestamp(getTimestamp_name, columnIndex,
        Calendar.getInstance(TimeZone.getDefault()));

        logger.exiting(className,getTimestamp_name,ts);

        return ts;
    }

    /**
     * Name form with a caller-supplied calendar.
     */
    @Override
    public Timestamp getTimestamp(String columnName, Calendar cal)
                    throws SQLException {

        logger.entering(className,getTimestamp_name,new Object[] {columnName, cal});

        int columnIndex = _validateColumn(getTimestamp_name, columnName);

        Timestamp ts = _getTimestamp(getTimestamp_name, columnIndex, cal);

        logger.exiting(className,getTimestamp_name,ts);

        return ts;
    }

    /**
     * Reports TYPE_FORWARD_ONLY in both modes.
     */
    @Override
    public int getType() throws SQLException {

        logger.entering(className,getType_name);

        _validate(getType_name);
        int type = TYPE_FORWARD_ONLY;
        logger.exiting(className,getType_name,type);

        return type;
    }

    /**
     * Unicode streams are unsupported; the tracked stream or reader is closed before the throw.
     */
    private InputStream _getUnicodeStream(String methodName, int columnIndex)
            throws SQLException {

        closeCurrentStream();

        throw(createSQLFeatureNotSupportedException(methodName,
          "function has been decremented and is not supported"));
    }

    /**
     * Index form; column checks run before the unsupported error.
     */
    @Override
    @Deprecated
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {

        logger.entering(className,getUnicodeStream_name, columnIndex);

        _validateColumn(getUnicodeStream_name, columnIndex);

        InputStream stream =
            _getUnicodeStream(getUnicodeStream_name, columnIndex);

        logger.exiting(className,getUnicodeStream_name,stream);

        return stream;
    }

    /**
     * Name form of the Unicode stream getter.
     */
    @Override
    @Deprecated
    public InputStream getUnicodeStream(String columnName) throws SQLException {

        logger.entering(className,getUnicodeStream_name, columnName);

        int columnIndex = _validateColumn(getUnicodeStream_name, columnName);

        InputStream stream =
            _getUnicodeStream(getUnicodeStream_name, columnIndex);
        logger.exiting(className,getUnicodeStream_name,stream);

        return stream;
    }

    /**
     * Reads the column as a string and parses it with java.net.URL. A parse failure becomes an
     * SQLException "URL is malformed", logged through logger.throwing. This helper does not call
     * closeCurrentStream, so an earlier stream stays open.
     */
    private URL _getURL(String methodName, int columnIndex) throws SQLException {

        try {
            if (rowset.isNull(columnIndex)) {
                lastnull = true;
                return null;
            } else {
                lastnull = false;
                return new URL(rowset.getString(columnIndex));
            }
        } catch (MalformedURLException e1) {
            SQLException sqlex = new SQLException("URL is malformed");
            logger.throwing(className,methodName,sqlex);

            throw sqlex;
        } catch (RDMException e) {
            throw (e.createSQLException());
        }
    }

    /**
     * Index form of the URL getter.
     */
    @Override
    public URL getURL(int columnIndex) throws SQLException {

        logger.entering(className,getURL_name, columnIndex);

        _validateColumn(getURL_name, columnIndex);

        URL url = _getURL(getURL_name, columnIndex);

        logger.exiting(className,getURL_name,url);

        return url;
    }

    /**
     * Name form of the URL getter.
     */
    @Override
    public URL getURL(String columnName) throws SQLException {

        logger.entering(className,getURL_name, columnName);

        int columnIndex = _validateColumn(getURL_name, columnName);

        URL url = _getURL(getURL_name, columnIndex);

        logger.exiting(className,getURL_name,url);

        return url;
    }

    /**
     * Returns the head of the chain, or null when no warning has been recorded since the last
     * clear or fetch.
     */
    @Override
    public SQLWarning getWarnings() throws SQLException {

        logger.entering(className,getWarnings_name);

        _validate(getWarnings_name);

        logger.exiting(className,getWarnings_name,warnings);

        return warnings;
    }

    /**
     * Throws feature-not-supported after the open check.
     */
    @Override
    public void insertRow() throws SQLException {

        logger.entering(className,insertRow_name);

        _validate(insertRow_name);

        throw (createSQLFeatureNotSupportedException(insertRow_name,
                                      "insertRow method not supported"));
    }

    /**
     * JDBC isAfterLast(), routed by getKey.
     */
    @Override
    public boolean isAfterLast() throws SQLException {

        logger.entering(className,isAfterLast_name);

        _validate(isAfterLast_name);

        boolean flag;

        if (getKey) {
            flag = isAfterLastKey();
        } else {
            flag = isAfterLastRow();
        }

        logger.exiting(className,isAfterLast_name,flag);

        return flag;
    }

    /**
     * In key mode the cursor is after the last key when row equals numKeys, which is where nextKey
     * leaves it after stepping past the final key. With 3 keys, four calls to next() give row 3
     * and true here.
     */
    private boolean isAfterLastKey() throws SQLException {

        int numKeys;
        boolean ret;

        numKeys = this.sqlstmt.getNumGeneratedKeys();

        if ((numKeys == 0) || (row != numKeys)) {
            ret = false;
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Asks the statement for its cursor status. As a side effect it empties the warning chain and
     * closes any tracked stream or reader.
     */
    private boolean isAfterLastRow() throws SQLException {

        boolean flag = false;
        short cursorStatus;
        clearWarnings();
        closeCurrentStream();
        sqlstmt.clearWarnings();

        try {
            cursorStatus = sqlstmt.getCursorStatus();

            // status 4: cursor is after the last row
            if (cursorStatus == 4) {
                flag = true;
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return flag;
    }

    /**
     * JDBC isBeforeFirst(), routed by getKey.
     */
    @Override
    public boolean isBeforeFirst() throws SQLException {

        logger.entering(className,isBeforeFirst_name);

        _validate(isBeforeFirst_name);

        boolean flag;

        if (getKey) {
            flag = isBeforeFirstKey();
        } else {
            flag = isBeforeFirstRow();
        }

        logger.exiting(className,isBeforeFirst_name,flag);

        return flag;
    }

    /**
     * True only when keys exist and row is -1; a statement with no keys is never before its first
     * key.
     */
    private boolean isBeforeFirstKey() throws SQLException {

        int numKeys;
        boolean ret;

        numKeys = sqlstmt.getNumGeneratedKeys();
        if ((numKeys == 0) || (row != -1)) {
            ret = false;
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Status query with the same side effects as isAfterLastRow: warnings cleared and tracked
     * streams closed.
     */
    private boolean isBeforeFirstRow() throws SQLException {

        boolean flag = false;
        short cursorStatus;

        clearWarnings();
        closeCurrentStream();
        sqlstmt.clearWarnings();

        try {
            cursorStatus = sqlstmt.getCursorStatus();

            // status 0: cursor is before the first row
            if (cursorStatus == 0) {
                flag = true;
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return flag;
    }

    /**
     * No open check: it returns true exactly when stmt is null, including after the close that
     * next() performs at the end of the data.
     */
    @Override
    public boolean isClosed() throws SQLException {

        String methodName = "isClosed";

        logger.entering(className,methodName);

        boolean flag = this.stmt == null;

        logger.exiting(className,methodName,flag);

        return flag;
    }

    /**
     * JDBC isFirst(), routed by getKey.
     */
    @Override
    public boolean isFirst() throws SQLException {

        logger.entering(className,isFirst_name);

        _validate(isFirst_name);

        boolean flag;

        if (getKey) {
            flag = isFirstKey();
        } else {
            flag = isFirstRow();
        }

        logger.exiting(className,isFirst_name,flag);

        return flag;
    }

    /**
     * True when keys exist and the index is 0.
     */
    private boolean isFirstKey() throws SQLException {

        int numKeys;
        boolean ret;

        numKeys = this.sqlstmt.getNumGeneratedKeys();
        if ((numKeys == 0) || (row != 0)) {
            ret = false;
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Status query with the same side effects of clearing warnings and closing tracked streams.
     */
    private boolean isFirstRow() throws SQLException {

        boolean flag = false;
        short cursorStatus;

        clearWarnings();
        closeCurrentStream();
        sqlstmt.clearWarnings();

        try {
            cursorStatus = sqlstmt.getCursorStatus();

            // status 1: cursor is on the first row
            if (cursorStatus == 1) {
                flag = true;
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return flag;
    }

    /**
     * JDBC isLast(), routed by getKey.
     */
    @Override
    public boolean isLast() throws SQLException {

        logger.entering(className,isLast_name);

        _validate(isLast_name);

        boolean flag;

        if (getKey) {
            flag = isLastKey();
        } else {
            flag = isLastRow();
        }

        logger.exiting(className,isLast_name,flag);

        return flag;
    }

    /**
     * True when keys exist and the index is the last one; with 4 keys, only at row 3.
     */
    private boolean isLastKey() throws SQLException {

        int numKeys;
        boolean ret;

        numKeys = this.sqlstmt.getNumGeneratedKeys();

        if ((numKeys == 0) || (row != (numKeys - 1))) {
            ret = false;
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Status query with the same side effects of clearing warnings and closing tracked streams.
     */
    private boolean isLastRow() throws SQLException {

        boolean flag = false;
        short cursorStatus;

        clearWarnings();
        closeCurrentStream();
        sqlstmt.clearWarnings();

        try {
            cursorStatus = sqlstmt.getCursorStatus();
            // status 3: cursor is on the last row
            if (cursorStatus == 3) {
                flag = true;
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return flag;
    }

    /**
     * True for any class or interface this object is an instance of, such as ResultSet; no open
     * check is made.
     */
    @Override
    public boolean isWrapperFor (Class<?> iface) throws SQLException {

        String methodName = "isWrapperFor";

        logger.entering(className,methodName,iface);

        boolean result = (iface.isInstance(this));

        logger.exiting(className,methodName,result);

        return result;
    }

    /**
     * JDBC last(), routed by getKey.
     */
    @Override
    public boolean last() throws SQLException {

        logger.entering(className,last_name);

        _validate(last_name);

        boolean flag;

        if (getKey) {
            flag = lastKey();
        } else {
            flag = lastRow();
        }

        logger.exiting(className,last_name,flag);

        return flag;
    }

    /**
     * Moves to index numKeys - 1 and loads that key; with no keys it returns false and nothing
     * changes.
     */
    private boolean lastKey() throws SQLException {

        int numKeys;
        boolean ret;

        try {
            numKeys = sqlstmt.getNumGeneratedKeys();
            if (numKeys == 0) {
                ret = false;
            } else {
                ret = true;
                row = numKeys - 1;
                rowset = sqlstmt.getGeneratedKey(row);
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return ret;
    }

    /**
     * Fetches the final block with fetchLast, which takes no fetch size, and applies the same
     * clearing, offset and maxRows steps as the other fetch helpers.
     */
    private boolean lastRow() throws SQLException {

        boolean flag;
        SQLWarning warning;
        flag = false;
        clearWarnings();
        closeCurrentStream();
        sqlstmt.clearWarnings();

        try {
            rowarray = sqlstmt.fetchLast();

            if (rowarray == null) {
                rows = 0;
            } else {
                rows = rowarray.getFetchedRows();
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        offset += rows;

        if ((maxRows > 0) && (offset > maxRows)) {
            rows = maxRows - (offset - rows);
        }

        if ((warning = sqlstmt.getWarnings()) != null) {
            warnings = warning;
        }

        if (rows > 0) {
            flag = true;
            row  = rows - 1;
            this.rowset = rowarray.getRowSet(0);
        }

        return flag;
    }

    /**
     * After the open check it does nothing; the set has no insert row, so the cursor is already on
     * its current row.
     */
    @Override
    public void moveToCurrentRow() throws SQLException {

        logger.entering(className,moveToCurrentRow_name);
        _validate(moveToCurrentRow_name);
        logger.exiting(className,moveToCurrentRow_name);
    }

    /**
     * Throws feature-not-supported after the open check.
     */
    @Override
    public void moveToInsertRow() throws SQLException {

        logger.entering(className,moveToInsertRow_name);
        _validate(moveToInsertRow_name);

        throw (createSQLFeatureNotSupportedException(moveToInsertRow_name,
                 "inserts are not supported in ResultSets"));
    }

    /**
     * JDBC next(), routed by getKey; the result says whether a row or key is now current.
     */
    @Override
    public boolean next() throws SQLException {

        logger.entering(className,next_name);

        _validate(next_name);

        boolean flag;

        if (getKey) {
            flag = nextKey();
        } else {
            flag = nextRow();
        }

        logger.exiting(className,next_name,flag);

        return flag;
    }

    /**
     * Pre-increments row and asks for that key, so the index moves even when no key exists there;
     * after the last key row equals numKeys, which isAfterLastKey relies on. The result is whether
     * the statement returned a key set.
     */
    private boolean nextKey() throws SQLException {

        boolean flag;

        try {
            rowset = sqlstmt.getGeneratedKey(++row);
            flag = (rowset != null);
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return flag;
    }

    /**
     * Steps through the current block and fetches the next one with fetchNext when its end is
     * reached. With fetchSize 3 and 7 rows, blocks of 3, 3 and 1 are fetched; the block of 1 sets
     * done, and the following call finds row + 1 == rows, resets to -1 and closes the set,
     * returning false.
     */
    private boolean nextRow() throws SQLException {

        SQLWarning warning;
        boolean flag = false;

        // At the last usable index the index resets to -1 to trigger a fetch or close. Before any
        // fetch rows is 0 and row is -1, so this test holds and changes nothing.
        if ((row + 1) == rows) {
            row  = -1;
        }

        if (row == -1) {
            if (done) {
                // Reached only after a short block; once closed, later validated calls throw
                // "ResultSet closed" and this call returns false.
                close();
            } else {
                clearWarnings();
                closeCurrentStream();
                sqlstmt.clearWarnings();

                try {
                    rowarray = sqlstmt.fetchNext(fetchSize);

                    if (rowarray == null) {
                        rows = 0;
                    } else {
                        rows = rowarray.getFetchedRows();
                    }
                } catch (RDMException e) {
                    throw (e.createSQLException());
                }

                offset += rows;

                // A block shorter than fetchSize is taken as the last one, so the next end of
                // block closes the set instead of fetching.
                if (rows < fetchSize) {
                    done = true;
                }

                // With a positive maxRows, the usable length of the block is cut to maxRows less
                // the rows before it (offset already includes this block). The result can be zero
                // or negative, in which case the rows > 0 test below reports that there is no row.
                if ((maxRows > 0) && (offset > maxRows)) {
                    rows = maxRows - (offset - rows);
                }

                if ((warning = sqlstmt.getWarnings()) != null) {
                    warnings = warning;
                }
                // ++row takes -1 to 0, the block's first row; with no usable rows false is
                // returned and row stays -1.
                if (rows > 0) {
                    flag = true;
                    rowset = rowarray.getRowSet(++row);
                }
            }
        } else {
            // Inside the block no fetch happens, warnings are kept and any tracked stream stays
            // open.
            flag = true;
            rowset = rowarray.getRowSet(++row);
        }

        return flag;
    }

    /**
     * JDBC previous(), routed by getKey.
     */
    @Override
    public boolean previous() throws SQLException {

        logger.entering(className,previous_name);

        _validate(previous_name);

        boolean flag;

        if (getKey) {
            flag = previousKey();
        } else {
            flag = previousRow();
        }

        logger.exiting(className,previous_name,flag);

        return flag;
    }

    /**
     * Pre-decrements row and asks for that key; from key 0 the index becomes -1, and the result
     * follows whether the statement returns a key for it.
     */
    private boolean previousKey() throws SQLException {

        boolean flag;

        try {
            rowset = sqlstmt.getGeneratedKey(--row);
            flag = (rowset != null);
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return flag;
    }

    /**
     * Moves back one row, using the same clear, fetch, offset and maxRows steps as the other fetch
     * helpers when a fetch is needed.
     */
    private boolean previousRow() throws SQLException {

        SQLWarning warning;
        boolean flag = false;

        // On the first row of a block, the prior block is fetched and the cursor lands on its
        // index 0. Further in it steps back within the current block without a fetch; before the
        // first row there is no row to go back to.
        if (row == 0) {
            // row is set to -1 first so that the ++row below lands on index 0 when the prior block
            // has rows, and stays -1 when it has none.
            row = -1;
            clearWarnings();
            closeCurrentStream();
            sqlstmt.clearWarnings();

            try {
                rowarray = sqlstmt.fetchPrior(fetchSize);

                if (rowarray == null) {
                    rows = 0;
                } else {
                    rows = rowarray.getFetchedRows();
                }
            } catch (RDMException e) {
                throw (e.createSQLException());
            }

            // Rows fetched backwards are also added to offset, so moving back and forth draws on
            // the same maxRows allowance.
            offset += rows;

            if ((maxRows > 0) && (offset > maxRows)) {
                rows = maxRows - (offset - rows);
            }

            if ((warning = sqlstmt.getWarnings()) != null) {
                warnings = warning;
            }

            if (rows > 0) {
                flag = true;
                rowset = rowarray.getRowSet(++row);
            }
        } else if (row > 0) {
            flag = true;
            rowset = rowarray.getRowSet(--row);
        }

        return flag;
    }

    /**
     * After the open check it does nothing; the current values in rowset are not fetched again.
     */
    @Override
    public void refreshRow() throws SQLException {

        logger.entering(className,refreshRow_name);

        _validate(refreshRow_name);

        logger.exiting(className,refreshRow_name);
    }

    /**
     * JDBC relative(), routed by getKey.
     */
    @Override
    public boolean relative(int rowNumber) throws SQLException {

        logger.entering(className,relative_name,rowNumber);

        _validate(relative_name);

        boolean flag;

        if (getKey) {
            flag = relativeKey(rowNumber);
        } else {
            flag = relativeRow(rowNumber);
        }

        logger.exiting(className,relative_name,flag);

        return flag;
    }

    /**
     * Adds the delta to the current key index, and the target must lie from 0 to numKeys - 1. With
     * row 1 and 4 keys, relative(2) gives index 3, while relative(3) gives 4 and returns false
     * with the cursor unchanged. Negative targets return false before the key count is read.
     */
    private boolean relativeKey(int row) throws SQLException {

        int newNumber;
        int numKeys;
        boolean ret;

        try {
            newNumber = this.row + row;
            if (newNumber < 0) {
                ret = false;
            } else {
                numKeys = this.sqlstmt.getNumGeneratedKeys();
                if ((numKeys != 0) && (newNumber < numKeys)) {
                    ret = true;
                    this.row = newNumber;
                    this.rowset = this.sqlstmt.getGeneratedKey(this.row);
                } else {
                    ret = false;
                }
            }
        } catch (RDMException e) {
            throw (e.createSQLException());
        }

        return ret;
    }

    /**
     * Targets inside the current block come from rowarray with no fetch: with rows 10 and row 4,
     * relative(3) lands on index 7. Any other target resets row to -1, asks fetchRelative with the
     * computed index newNumber and fetchSize, and lands on index 0 of the block returned.
     */
    private boolean relativeRow(int row) throws SQLException {

        SQLWarning warning;
        boolean flag = false;
        int newNumber = this.row + row;

        if ((newNumber >= 0) && (newNumber < rows)) {
            flag = true;
            this.row = newNumber;
            this.rowset = rowarray.getRowSet(this.row);
        } else {
            this.row = -1;
            clearWarnings();
            closeCurrentStream();
            sqlstmt.clearWarnings();

            try {
                this.rowarray = sqlstmt.fetchRelative(newNumber,fetchSize);

                if (this.rowarray == null) {
                    this.rows = 0;
                } else {
                    this.rows = this.rowarray.getFetchedRows();
                }
            } catch (RDMException e) {
                throw (e.createSQLException());
            }

            // The fetched rows count toward offset, and the block is cut at a positive maxRows as
            // in the other fetch helpers.
            offset += rows;

            if ((maxRows > 0) && (offset > maxRows)) {
                rows = maxRows - (offset - rows);
            }

            if ((warning = sqlstmt.getWarnings()) != null) {
                warnings = warning;
            }
            if (rows > 0) {
                flag = true;
                rowset = rowarray.getRowSet(++this.row);
            }
        }

        return flag;
    }

    /**
     * Always false after the open check, as rows are never deleted through this set.
     */
    @Override
    public boolean rowDeleted() throws SQLException {
        logger.entering(className,rowDeleted_name);
        _validate(rowDeleted_name);

        logger.exiting(className,rowDeleted_name,false);
        return false;
    }

    /**
     * Always false after the open check, as rows are never inserted through this set.
     */
    @Override
    public boolean rowInserted() throws SQLException {
        logger.entering(className,rowInserted_name);
        _validate(rowInserted_name);
        logger.exiting(className,rowInserted_name,false);
        return false;
    }

    /**
     * Always false after the open check, as rows are never updated through this set.
     */
    @Override
    public boolean rowUpdated() throws SQLException {

        logger.entering(className,rowUpdated_name);

        _validate(rowUpdated_name);

        logger.exiting(className,rowUpdated_name,false);

        return false;
    }

    /**
     * Only FETCH_FORWARD is accepted, and accepting it changes nothing because getFetchDirection
     * always reports it.
     */
    @Override
    public void setFetchDirection(int direction) throws SQLException {
        logger.entering(className,setFetchDirection_name,direction);

        _validate(setFetchDirection_name);

        if (direction != FETCH_FORWARD) {
            throw (createSQLException(setFetchDirection_name,
                                      "Cannot change fetch direction"));
        }

        logger.exiting(className,setFetchDirection_name);
    }

    /**
     * Accepts sizes from 0 up to maxRows when maxRows is positive, and any non-negative size
     * otherwise; with maxRows 50, 50 is accepted and 60 throws. The new size applies to later
     * fetches only, and the current block is kept.
     */
    @Override
    public void setFetchSize(int rows) throws SQLException {

        logger.entering(className,setFetchSize_name,rows);

        _validate(setFetchSize_name);

        if ((rows < 0) || ((maxRows > 0) && (rows > maxRows))) {
            throw (createSQLException(setFetchSize_name,"Invalid fetch size amount"));
        }

        this.fetchSize = rows;

        logger.exiting(className,setFetchSize_name);
    }

    /**
     * Casts this object when it is an instance of iface; otherwise throws "not an instance". No
     * open check is made.
     */
    @Override
    public <T>  T unwrap(Class<T> iface) throws SQLException {

        String methodName = "unwrap";

        logger.entering(className,methodName,iface);

        if (!iface.isInstance(this)) {
            throw (createSQLException(methodName,"not an instance"));
        }

        T result = iface.cast(this);

        logger.exiting(className,methodName,result);

        return result;
    }

    /**
     * Every update helper below throws SQLFeatureNotSupportedException. The public update methods
     * run the open and column checks first, so those errors are reported before the unsupported
     * one.
     */
    private void _updateArray(String methodName, int columnIndex,
                  Array x) throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets")); 
    }

    /**
     * Index form: column checks, then the unsupported error.
     */
    @Override
    public void updateArray(int columnIndex, Array x) throws SQLException {

        logger.entering(className,updateArray_name, new Object [] {columnIndex, x});

        _validateColumn(updateArray_name,columnIndex);
        _updateArray(updateArray_name, columnIndex, x);
        logger.exiting(className,updateArray_name);
    }

    /**
     * Name form: the name must resolve on a current row before the unsupported error is reached.
     */
    @Override
    public void updateArray(String columnName, Array x)
                throws SQLException {

        logger.entering(className,updateArray_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateArray_name,columnName);
        _updateArray(updateArray_name, columnIndex, x);
        logger.exiting(className,updateArray_name);

    }

    /**
     * Lengthless ASCII stream update; the argument is never read.
     */
    private void _updateAsciiStream(String methodName, int columnIndex,
               InputStream x) throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
           "Updates not supported in ResultSets"));
    }

    /**
     * Length-taking ASCII stream update, shared by the int and long length overloads.
     */
    private void _updateAsciiStream(String methodName, int columnIndex,
                 InputStream x,
                 long length)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets")); 
    }

    /**
     * Lengthless overload routes to the helper without a length.
     */
    @Override
    public void updateAsciiStream(int columnIndex, InputStream x)
                throws SQLException {
        logger.entering(className,updateAsciiStream_name,
            new Object [] { columnIndex, x });

        _validateColumn(updateAsciiStream_name, columnIndex);
        _updateAsciiStream(updateAsciiStream_name, columnIndex,x);
        logger.exiting(className,updateAsciiStream_name);
    }

    @Override
    public void updateAsciiStream(String columnName, InputStream x)
                throws SQLException {
        logger.entering(className,updateAsciiStream_name,
            new Object [] { columnName, x });

        int columnIndex = _validateColumn(updateAsciiStream_name, columnName);
        _updateAsciiStream(updateAsciiStream_name, columnIndex,x);
        logger.exiting(className,updateAsciiStream_name);
    }

    /**
     * The int length widens to long and selects the length-taking helper.
     */
    @Override
    public void updateAsciiStream(int columnIndex, InputStream x, int length)
                throws SQLException {
        logger.entering(className,updateAsciiStream_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateAsciiStream_name, columnIndex);
        _updateAsciiStream(updateAsciiStream_name, columnIndex,x, length);
        logger.exiting(className,updateAsciiStream_name);
    }

    @Override
    public void updateAsciiStream(String columnName, InputStream x, int length)
                throws SQLException {
        logger.entering(className,updateAsciiStream_name,
            new Object [] { columnName, x, length });

        int columnIndex = _validateColumn(updateAsciiStream_name, columnName);
        _updateAsciiStream(updateAsciiStream_name, columnIndex,x, length);
        logger.exiting(className,updateAsciiStream_name);
    }

    /**
     * Long length goes straight to the same helper as the int form.
     */
    @Override
    public void updateAsciiStream(int columnIndex, InputStream x,
                                  long length)
                throws SQLException {
        logger.entering(className,updateAsciiStream_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateAsciiStream_name, columnIndex);
        _updateAsciiStream(updateAsciiStream_name, columnIndex,x, length);
        logger.exiting(className,updateAsciiStream_name);
    }

    @Override
    public void updateAsciiStream(String columnName, InputStream x,
                                  long length)
                throws SQLException {
        logger.entering(className,updateAsciiStream_name,
            new Object [] { columnName, x, length });

        int columnIndex = _validateColumn(updateAsciiStream_name, columnName);
        _updateAsciiStream(updateAsciiStream_name, columnIndex,x, length);
        logger.exiting(className,updateAsciiStream_name);
    }

    /**
     * BigDecimal updates are rejected; x is never read.
     */
    private void _updateBigDecimal(String methodName, int columnIndex,
                                   BigDecimal x) throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets")); 
    }

    /**
     * Index form of the BigDecimal update.
     */
    @Override
    public void updateBigDecimal(int columnIndex, BigDecimal x)
                                    throws SQLException {

        logger.entering(className,updateBigDecimal_name, new Object [] {columnIndex, x});

        _validateColumn(updateBigDecimal_name, columnIndex);
        _updateBigDecimal(updateBigDecimal_name, columnIndex,x);
        logger.exiting(className,updateBigDecimal_name);
    }

    @Override
    public void updateBigDecimal(String columnName, BigDecimal x)
                                    throws SQLException {

        logger.entering(className,updateBigDecimal_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateBigDecimal_name, columnName);
        _updateBigDecimal(updateBigDecimal_name, columnIndex,x);
        logger.exiting(className,updateBigDecimal_name);
    }

    /**
     * Lengthless binary stream update.
     */
    private void _updateBinaryStream(String methodName, int columnIndex,
                 InputStream x) throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets")); 
    }

    /**
     * Length-taking binary stream update, shared by the int and long length overloads.
     */
    private void _updateBinaryStream(String methodName, int columnIndex,
                 InputStream x,
                 long length)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets")); 
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x)
                throws SQLException {
        logger.entering(className,updateBinaryStream_name,
            new Object [] { columnIndex, x });

        _validateColumn(updateBinaryStream_name, columnIndex);
        _updateBinaryStream(updateBinaryStream_name, columnIndex,x);
        logger.exiting(className,updateBinaryStream_name);
    }

    @Override
    public void updateBinaryStream(String columnName, InputStream x)
                throws SQLException {
        logger.entering(className,updateBinaryStream_name,
            new Object [] { columnName, x });

        int columnIndex = _validateColumn(updateBinaryStream_name, columnName);
        _updateBinaryStream(updateBinaryStream_name, columnIndex,x);
        logger.exiting(className,updateBinaryStream_name);
    }

    /**
     * The int length widens to long and selects the length-taking helper.
     */
    @Override
    public void updateBinaryStream(int columnIndex, InputStream x, int length)
                throws SQLException {
        logger.entering(className,updateBinaryStream_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateBinaryStream_name, columnIndex);
        _updateBinaryStream(updateBinaryStream_name, columnIndex,x, length);
        logger.exiting(className,updateBinaryStream_name);
    }

    @Override
    public void updateBinaryStream(String columnName, InputStream x, int length)
                throws SQLException {
        logger.entering(className,updateBinaryStream_name,
            new Object [] { columnName, x, length });

        int columnIndex = _validateColumn(updateBinaryStream_name, columnName);
        _updateBinaryStream(updateBinaryStream_name, columnIndex,x, length);
        logger.exiting(className,updateBinaryStream_name);
    }

    @Override
    public void updateBinaryStream(int columnIndex, InputStream x,
                                   long length)
                throws SQLException {
        logger.entering(className,updateBinaryStream_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateBinaryStream_name, columnIndex);
        _updateBinaryStream(updateBinaryStream_name, columnIndex,x,length);
        logger.exiting(className,updateBinaryStream_name);
    }

    @Override
    public void updateBinaryStream(String columnName, InputStream x,
                                   long length)
                throws SQLException {
        logger.entering(className,updateBinaryStream_name,
            new Object [] { columnName, x, length });

        int columnIndex = _validateColumn(updateBinaryStream_name, columnName);
        _updateBinaryStream(updateBinaryStream_name, columnIndex,x,length);
        logger.exiting(className,updateBinaryStream_name);
    }

    /**
     * One helper per Blob form: a Blob, a stream, and a stream with a length; all three throw.
     */
    private void _updateBlob(String methodName, int columnIndex,
                 Blob x)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    private void _updateBlob(String methodName, int columnIndex,
                 InputStream x)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    private void _updateBlob(String methodName, int columnIndex,
                 InputStream x,
                 long length)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Blob-object form; column checks run first.
     */
    @Override
    public void updateBlob(int columnIndex, Blob x) throws SQLException {

        logger.entering(className,updateBlob_name, new Object [] {columnIndex, x});

        _validateColumn(updateBlob_name, columnIndex);
        _updateBlob(updateBlob_name, columnIndex, x);
        logger.exiting(className,updateBlob_name);
    }

    @Override
    public void updateBlob(String columnName, Blob x)
                throws SQLException {

        logger.entering(className,updateBlob_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateBlob_name, columnName);
        _updateBlob(updateBlob_name, columnIndex, x);
        logger.exiting(className,updateBlob_name);
    }

    /**
     * Stream form of the Blob update routes to the stream helper.
     */
    @Override
    public void updateBlob(int columnIndex, InputStream x)
                throws SQLException {

        logger.entering(className,updateBlob_name, new Object [] {columnIndex, x});
        _validateColumn(updateBlob_name, columnIndex);
        _updateBlob(updateBlob_name, columnIndex, x);
        logger.exiting(className,updateBlob_name);

    }

    @Override
    public void updateBlob(String columnName, InputStream x)
                throws SQLException {
        logger.entering(className,updateBlob_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateBlob_name, columnName);
        _updateBlob(updateBlob_name, columnIndex, x);
        logger.exiting(className,updateBlob_name);

    }

    /**
     * Stream-with-length form of the Blob update.
     */
    @Override
    public void updateBlob(int columnIndex, InputStream x,
                                   long length)
                throws SQLException {
        logger.entering(className,updateBlob_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateBlob_name, columnIndex);
        _updateBlob(updateBlob_name, columnIndex,x,length);
        logger.exiting(className,updateBlob_name);
    }

    @Override
    public void updateBlob(String columnName, InputStream x,
                                   long length)
                throws SQLException {
        logger.entering(className,updateBlob_name,
            new Object [] { columnName, x, length });

        int columnIndex = _validateColumn(updateBlob_name, columnName);
        _updateBlob(updateBlob_name, columnIndex,x,length);
        logger.exiting(className,updateBlob_name);
    }

    /**
     * Boolean updates are rejected regardless of x.
     */
    private void _updateBoolean(String methodName, int columnIndex,
                 boolean x)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the boolean update.
     */
    @Override
    public void updateBoolean(int columnIndex, boolean x) throws SQLException {

        logger.entering(className,updateBoolean_name, new Object [] {columnIndex, x});
        _validateColumn(updateBoolean_name, columnIndex);
        _updateBoolean(updateBoolean_name, columnIndex, x);
        logger.exiting(className,updateBoolean_name);
    }

    @Override
    public void updateBoolean(String columnName, boolean x)
                throws SQLException {

        logger.entering(className,updateBoolean_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateBoolean_name, columnName);
        _updateBoolean(updateBoolean_name, columnIndex, x);
        logger.exiting(className,updateBoolean_name);
    }

    /**
     * Byte updates are rejected regardless of x.
     */
    private void _updateByte(String methodName, int columnIndex,
                 byte x)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the byte update.
     */
    @Override
    public void updateByte(int columnIndex, byte x) throws SQLException {

        logger.entering(className,updateByte_name, new Object [] {columnIndex, x});
        _validateColumn(updateByte_name, columnIndex);
        _updateByte(updateByte_name, columnIndex, x);
        logger.exiting(className,updateByte_name);
    }

    @Override
    public void updateByte(String columnName, byte x)
                throws SQLException {

        logger.entering(className,updateByte_name, new Object [] {columnName, x});
        
        int columnIndex = _validateColumn(updateByte_name, columnName);
        _updateByte(updateByte_name, columnIndex, x);
        logger.exiting(className,updateByte_name);
    }

    /**
     * Byte-array updates are rejected; the array is never read.
     */
    private void _updateBytes(String methodName, int columnIndex,
                 byte[] x)
                 throws SQLException{

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * byte x[] declares the same byte[] parameter as the interface method.
     */
    @Override
    public void updateBytes(int columnIndex, byte x[]) throws SQLException {

        logger.entering(className,updateBytes_name, new Object [] {columnIndex, x});
        _validateColumn(updateBytes_name, columnIndex);
        _updateBytes(updateBytes_name, columnIndex, x);
        logger.exiting(className,updateBytes_name);

    }

    @Override
    public void updateBytes(String columnName, byte x[])
                throws SQLException {

        logger.entering(className,updateBytes_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateBytes_name, columnName);
        _updateBytes(updateBytes_name, columnIndex, x);
        logger.exiting(className,updateBytes_name);

    }


    /**
     * Lengthless character stream update; the reader is never read.
     */
    private void _updateCharacterStream(String methodName, int columnIndex,
                 Reader x) throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets")); 
    }

    /**
     * Length-taking character stream update, shared by the int and long overloads.
     */
    private void _updateCharacterStream(String methodName, int columnIndex,
                 Reader x,
                 long length)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets")); 
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader x)
                throws SQLException {
        logger.entering(className,updateCharacterStream_name,
            new Object [] { columnIndex, x });

        _validateColumn(updateCharacterStream_name, columnIndex);
        _updateCharacterStream(updateCharacterStream_name, columnIndex,x);
        logger.exiting(className,updateCharacterStream_name);
    }

    @Override
    public void updateCharacterStream(String columnName, Reader x)
                throws SQLException {
        logger.entering(className,updateCharacterStream_name,
            new Object [] { columnName, x });

        int columnIndex = _validateColumn(updateCharacterStream_name, columnName);
        _updateCharacterStream(updateCharacterStream_name, columnIndex,x);
        logger.exiting(className,updateCharacterStream_name);
    }

    /**
     * The int length widens to long and selects the length-taking helper.
     */
    @Override
    public void updateCharacterStream(int columnIndex, java.io.Reader x, int length)
                throws SQLException {
        logger.entering(className,updateCharacterStream_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateCharacterStream_name, columnIndex);
        _updateCharacterStream(updateCharacterStream_name, columnIndex,x, length);
        logger.exiting(className,updateCharacterStream_name);
    }

    @Override
    public void updateCharacterStream(String columnName,
                               java.io.Reader x,
                               int length) throws SQLException {
        logger.entering(className,updateCharacterStream_name,
            new Object [] { columnName,x, length });

        int columnIndex = _validateColumn(updateCharacterStream_name, columnName);
        _updateCharacterStream(updateCharacterStream_name, columnIndex,x, length);
        logger.exiting(className,updateCharacterStream_name);
    }

    @Override
    public void updateCharacterStream(int columnIndex, Reader x,
                                      long length)
                throws SQLException {
        logger.entering(className,updateCharacterStream_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateCharacterStream_name, columnIndex);
        _updateCharacterStream(updateCharacterStream_name, columnIndex, x, length);
        logger.exiting(className,updateCharacterStream_name);

    }

    @Override
    public void updateCharacterStream(String columnName, Reader x,
                                      long length)
                throws SQLException {
        logger.entering(className,updateCharacterStream_name,
            new Object [] { columnName, x, length });

        int columnIndex = _validateColumn(updateCharacterStream_name, columnName);
        _updateCharacterStream(updateCharacterStream_name, columnIndex, x, length);
        logger.exiting(className,updateCharacterStream_name);

    }

    /**
     * One helper per Clob form: a Clob, a reader, and a reader with a length; all three throw.
     */
    private void _updateClob(String methodName, int columnIndex,
                 Clob x) throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    private void _updateClob(String methodName, int columnIndex,
                 Reader x) throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    private void _updateClob(String methodName, int columnIndex,
                 Reader x, long length) throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Clob-object form; column checks run first.
     */
    @Override
    public void updateClob(int columnIndex, Clob x) throws SQLException {
        logger.entering(className,updateClob_name, new Object [] {columnIndex, x});
        _validateColumn(updateClob_name, columnIndex);
        _updateClob(updateClob_name, columnIndex, x);
        logger.exiting(className,updateClob_name);

    }

    @Override
    public void updateClob(String columnName, Clob x)
                throws SQLException {

        logger.entering(className,updateClob_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateClob_name, columnName);
        _updateClob(updateClob_name, columnIndex, x);
        logger.exiting(className,updateClob_name);

    }

    /**
     * Reader form of the Clob update.
     */
    @Override
    public void updateClob(int columnIndex, java.io.Reader x)
                throws SQLException {

        logger.entering(className,updateClob_name, new Object [] {columnIndex, x});


        _validateColumn(updateClob_name, columnIndex);
        _updateClob(updateClob_name, columnIndex, x);
        logger.exiting(className,updateClob_name);

    }

    @Override
    public void updateClob(String columnName, java.io.Reader x)
                throws SQLException {

        logger.entering(className,updateClob_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateClob_name, columnName);
        _updateClob(updateClob_name, columnIndex, x);
        logger.exiting(className,updateClob_name);
    }

    /**
     * Reader-with-length form of the Clob update.
     */
    @Override
    public void updateClob(int columnIndex, Reader x, long length)
                throws SQLException {
        logger.entering(className,updateClob_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateClob_name, columnIndex);
        _updateClob(updateClob_name, columnIndex, x, length);
        logger.exiting(className,updateClob_name);

    }

    @Override
    public void updateClob(String columnName, Reader x,
                           long length)
                throws SQLException {

        logger.entering(className,updateClob_name,
            new Object [] { columnName, x , length});

        int columnIndex = _validateColumn(updateClob_name, columnName);
        _updateClob(updateClob_name, columnIndex, x , length);
        logger.exiting(className,updateClob_name);

    }

    /**
     * Date updates are rejected; x is never read.
     */
    private void _updateDate(String methodName, int columnIndex,
                 Date x) throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the date update.
     */
    @Override
    public void updateDate(int columnIndex, java.sql.Date x)
                throws SQLException{

        logger.entering(className,updateDate_name, new Object [] {columnIndex, x});

        _validateColumn(updateDate_name, columnIndex);
        _updateDate(updateDate_name, columnIndex, x);
        logger.exiting(className,updateDate_name);

    }

    @Override
    public void updateDate(String columnName, java.sql.Date x)
                throws SQLException{

        logger.entering(className,updateDate_name, new Object [] {columnName, x});
        int columnIndex = _validateColumn(updateDate_name, columnName);
        _updateDate(updateDate_name, columnIndex, x);
        logger.exiting(className,updateDate_name);

    }

    
    /**
     * Double updates are rejected regardless of x.
     */
    private void _updateDouble(String methodName, int columnIndex,
                 double x) throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the double update.
     */
    @Override
    public void updateDouble(int columnIndex, double x)
                throws SQLException {

        logger.entering(className,updateDouble_name, new Object [] {columnIndex, x});
        _validateColumn(updateDouble_name, columnIndex);
        _updateDouble(updateDouble_name, columnIndex, x);
        logger.exiting(className,updateDouble_name);

    }

    @Override
    public void updateDouble(String columnName, double x)
                throws SQLException {

        logger.entering(className,updateDouble_name, new Object [] {columnName, x});
        int columnIndex = _validateColumn(updateDouble_name, columnName);
        _updateDouble(updateDouble_name, columnIndex, x);
        logger.exiting(className,updateDouble_name);

    }

    /**
     * Float updates are rejected regardless of x.
     */
    private void _updateFloat(String methodName, int columnIndex,
                 float x) throws SQLException{
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the float update.
     */
    @Override
    public void updateFloat(int columnIndex, float x)
                throws SQLException {

        logger.entering(className,updateFloat_name, new Object [] {columnIndex, x});
        _validateColumn(updateFloat_name, columnIndex);
        _updateFloat(updateFloat_name, columnIndex, x);
        logger.exiting(className,updateFloat_name);

    }

    @Override
    public void updateFloat(String columnName, float x)
                throws SQLException {

        logger.entering(className,updateFloat_name, new Object [] {columnName, x});
        int columnIndex = _validateColumn(updateFloat_name, columnName);
        _updateFloat(updateFloat_name, columnIndex, x);
        logger.exiting(className,updateFloat_name);

    }

    /**
     * Int updates are rejected regardless of x.
     */
    private void _updateInt(String methodName, int columnIndex,
                 int x) throws SQLException{

        throw (createSQLFeatureNotSupportedException(methodName,
            "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the int update.
     */
    @Override
    public void updateInt(int columnIndex, int x)
                throws SQLException {

        logger.entering(className,updateInt_name, new Object [] {columnIndex, x});
        _validateColumn(updateInt_name, columnIndex);
        _updateInt(updateInt_name, columnIndex, x);
        logger.exiting(className,updateInt_name);

    }

    @Override
    public void updateInt(String columnName, int x)
                throws SQLException {

        logger.entering(className,updateInt_name, new Object [] {columnName, x});
        int columnIndex = _validateColumn(updateInt_name, columnName);
        _updateInt(updateInt_name, columnIndex, x);
        logger.exiting(className,updateInt_name);

    }

    /**
     * Long updates are rejected regardless of x.
     */
    private void _updateLong(String methodName, int columnIndex,
                 long x) throws SQLException{

        throw (createSQLFeatureNotSupportedException(methodName,
            "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the long update.
     */
    @Override
    public void updateLong(int columnIndex, long x)
                throws SQLException {

        logger.entering(className,updateLong_name, new Object [] {columnIndex, x});
        _validateColumn(updateLong_name, columnIndex);
        _updateLong(updateLong_name, columnIndex, x);
        logger.exiting(className,updateLong_name);

    }

    @Override
    public void updateLong(String columnName, long x)
                throws SQLException {

        logger.entering(className,updateLong_name, new Object [] {columnName, x});
        int columnIndex = _validateColumn(updateLong_name, columnName);
        _updateLong(updateLong_name, columnIndex, x);
        logger.exiting(className,updateLong_name);

    }

    /**
     * Length-taking national character stream update; the reader is never read.
     */
    private void _updateNCharacterStream(String methodName, int columnIndex,
                 Reader x, long length)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form with a length; column checks run first.
     */
    @Override
    public void updateNCharacterStream(int columnIndex, Reader x,
                                       long length)
                throws SQLException {
        logger.entering(className,updateNCharacterStream_name, new Object [] {columnIndex, x, length});

        _validateColumn(updateNCharacterStream_name, columnIndex);
        _updateNCharacterStream(updateNCharacterStream_name, columnIndex, x, length);
        logger.exiting(className,updateNCharacterStream_name);

    }

    @Override
    public void updateNCharacterStream(String columnName, Reader x,
                                       long length)
                throws SQLException {

        logger.entering(className,updateNCharacterStream_name, new Object [] {columnName,
            x, length});

        int columnIndex = _validateColumn(updateNCharacterStream_name, columnName);
        _updateNCharacterStream(updateNCharacterStream_name, columnIndex, x, length);
        logger.exiting(className,updateNCharacterStream_name);

    }

    /**
     * Lengthless national character stream update.
     */
    private void _updateNCharacterStream(String methodName, int columnIndex,
                 Reader x)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Lengthless index form routes to the helper without a length.
     */
    @Override
    public void updateNCharacterStream(int columnIndex, Reader x)
                throws SQLException {
        logger.entering(className,updateNCharacterStream_name, new Object [] {columnIndex, x});

        _validateColumn(updateNCharacterStream_name, columnIndex);
        _updateNCharacterStream(updateNCharacterStream_name, columnIndex, x);
        logger.exiting(className,updateNCharacterStream_name);

    }

    @Override
    public void updateNCharacterStream(String columnName, Reader x)
                throws SQLException {

        logger.entering(className,updateNCharacterStream_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateNCharacterStream_name, columnName);
        _updateNCharacterStream(updateNCharacterStream_name, columnIndex, x);
        logger.exiting(className,updateNCharacterStream_name);

    }

    /**
     * One helper per NClob form: a reader, a reader with a length, and an NClob; all three throw.
     */
    private void _updateNClob(String methodName, int columnIndex,
                 Reader x)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    private void _updateNClob(String methodName, int columnIndex,
                 Reader x, long length) throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    private void _updateNClob(String methodName, int columnIndex,
                 NClob x)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * NClob-object form; column checks run first.
     */
    @Override
    public void updateNClob(int columnIndex, NClob x) throws SQLException {
        logger.entering(className,updateNClob_name, new Object [] {columnIndex, x});

        _validateColumn(updateNClob_name, columnIndex);
        _updateNClob(updateNClob_name, columnIndex, x);
        logger.exiting(className,updateNClob_name);

    }

    @Override
    public void updateNClob(String columnName, NClob x)
                throws SQLException {
        logger.entering(className,updateNClob_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateNClob_name, columnName);
        _updateNClob(updateNClob_name, columnIndex, x);
        logger.exiting(className,updateNClob_name);

    }

    /**
     * Reader form of the NClob update.
     */
    @Override
    public void updateNClob(int columnIndex, java.io.Reader x)
                throws SQLException {

        logger.entering(className,updateNClob_name, new Object [] {columnIndex, x});

        _validateColumn(updateNClob_name, columnIndex);
        _updateNClob(updateNClob_name, columnIndex, x);
        logger.exiting(className,updateNClob_name);

    }

    @Override
    public void updateNClob(String columnName, java.io.Reader x)
                throws SQLException {

        logger.entering(className,updateNClob_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateNClob_name, columnName);
        _updateNClob(updateNClob_name, columnIndex, x);
        logger.exiting(className,updateNClob_name);
    }

    /**
     * Reader-with-length form of the NClob update.
     */
    @Override
    public void updateNClob(int columnIndex, Reader x,
                            long length)
                throws SQLException {

        logger.entering(className,updateNClob_name,
            new Object [] { columnIndex, x, length });

        _validateColumn(updateNClob_name, columnIndex);
        _updateNClob(updateNClob_name, columnIndex,x,length);
        logger.exiting(className,updateNClob_name);
    }

    @Override
    public void updateNClob(String columnName, Reader x,
                            long length)
                throws SQLException {

        logger.entering(className,updateNClob_name,
            new Object [] { columnName, x, length });

        int columnIndex = _validateColumn(updateNClob_name, columnName);
        _updateNClob(updateNClob_name, columnIndex,x,length);
        logger.exiting(className,updateNClob_name);
    }

    /**
     * National string updates are rejected; x is never read.
     */
    private void _updateNString(String methodName, int columnIndex,
                 String x)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the national string update.
     */
    @Override
    public void updateNString(int columnIndex,String x)
                throws SQLException {
        logger.entering(className,updateNString_name, new Object [] {columnIndex, x});

        _validateColumn(updateNString_name, columnIndex);
        _updateNString(updateNString_name, columnIndex, x);
        logger.exiting(className,updateNString_name);

    }

    @Override
    public void updateNString(String columnName, String x)
                throws SQLException {
        logger.entering(className,updateNString_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateNString_name, columnName);
        _updateNString(updateNString_name, columnIndex, x);
        logger.exiting(className,updateNString_name);

    }

    /**
     * Setting a column to NULL is rejected like every other update.
     */
    private void _updateNull(String methodName, int columnIndex)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the null update; column checks run first.
     */
    @Override
    public void updateNull(int columnIndex)
                      throws SQLException {
        logger.entering(className,updateNull_name, columnIndex);

        _validateColumn(updateNull_name, columnIndex);
        _updateNull(updateNull_name, columnIndex);
        logger.exiting(className,updateNull_name);

    }

    @Override
    public void updateNull(String columnName)
                      throws SQLException {
        logger.entering(className,updateNull_name, columnName);

        int columnIndex = _validateColumn(updateNull_name, columnName);
        _updateNull(updateNull_name, columnIndex);
        logger.exiting(className,updateNull_name);

    }

    /**
     * Takes a scale so that all four updateObject overloads share one helper; the overloads
     * without a scale pass 0.
     */
    private void _updateObject(String methodName, int columnIndex,
                 Object x, int scale) throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Scale-free index form passes 0 as the scale.
     */
    @Override
    public void updateObject(int columnIndex, Object x)
                                    throws SQLException {
        logger.entering(className,updateObject_name, new Object [] {columnIndex, x});

        _validateColumn(updateObject_name, columnIndex);
        _updateObject(updateObject_name, columnIndex, x,0);
        logger.exiting(className,updateObject_name);

    }

    /**
     * Index form with an explicit scale.
     */
    @Override
    public void updateObject(int columnIndex, Object x, int scale)
                                    throws SQLException {
        logger.entering(className,updateObject_name, new Object [] {columnIndex, x, scale});

        _validateColumn(updateObject_name, columnIndex);
        _updateObject(updateObject_name, columnIndex, x,scale);
        logger.exiting(className,updateObject_name);

    }

    /**
     * Scale-free name form passes 0 as the scale.
     */
    @Override
    public void updateObject(String columnName, Object x)
                                    throws SQLException {
        logger.entering(className,updateObject_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateObject_name, columnName);
        _updateObject(updateObject_name, columnIndex, x, 0);
        logger.exiting(className,updateObject_name);

    }

    @Override
    public void updateObject(String columnName,
                                    Object x,int scale) throws SQLException {
        logger.entering(className,updateObject_name, new Object [] {columnName, x, scale});

        int columnIndex = _validateColumn(updateObject_name, columnName);
        _updateObject(updateObject_name, columnIndex, x, scale);
        logger.exiting(className,updateObject_name);

    }

    /**
     * Ref updates are rejected regardless of x.
     */
    private void _updateRef(String methodName, int columnIndex,
                 Ref x)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the Ref update.
     */
    @Override
    public void updateRef(int columnIndex, Ref x)
                throws SQLException {
        logger.entering(className,updateRef_name, new Object [] {columnIndex, x});

        _validateColumn(updateRef_name, columnIndex);
        _updateRef(updateRef_name, columnIndex, x);
        logger.exiting(className,updateRef_name);

    }

    @Override
    public void updateRef(String columnName, Ref x)
                throws SQLException {
        logger.entering(className,updateRef_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateRef_name, columnName);
        _updateRef(updateRef_name, columnIndex, x);
        logger.exiting(className,updateRef_name);

    }

    /**
     * Throws feature-not-supported after only the open check, since no column is involved.
     */
    @Override
    public void updateRow() throws SQLException {

        logger.entering(className,updateRow_name);
        _validate(updateRow_name);
        throw (createSQLFeatureNotSupportedException(updateRow_name,
               "Updates not supported in ResultSets"));
    }

    /**
     * RowId updates are rejected regardless of x.
     */
    private void _updateRowId(String methodName, int columnIndex,
                 RowId x)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the RowId update.
     */
    @Override
    public void updateRowId(int columnIndex, RowId x)
                throws SQLException {
        logger.entering(className,updateRowId_name, new Object [] {columnIndex, x});

        _validateColumn(updateRowId_name, columnIndex);
        _updateRowId(updateRowId_name, columnIndex, x);
        logger.exiting(className,updateRowId_name);

    }

    @Override
    public void updateRowId(String columnName, RowId x)
                throws SQLException {
        logger.entering(className,updateRowId_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateRowId_name, columnName);
        _updateRowId(updateRowId_name, columnIndex, x);
        logger.exiting(className,updateRowId_name);

    }

    /**
     * Short updates are rejected regardless of x.
     */
    private void _updateShort(String methodName, int columnIndex,
                 short x)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the short update.
     */
    @Override
    public void updateShort(int columnIndex, short x)
                throws SQLException {

        logger.entering(className,updateShort_name, new Object [] {columnIndex, x});

        _validateColumn(updateShort_name, columnIndex);
        _updateShort(updateShort_name, columnIndex, x);
        logger.exiting(className,updateShort_name);

    }

    @Override
    public void updateShort(String columnName, short x)
                throws SQLException {
        logger.entering(className,updateShort_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateShort_name, columnName);
        _updateShort(updateShort_name, columnIndex, x);
        logger.exiting(className,updateShort_name);

    }

    /**
     * SQLXML updates are rejected regardless of x.
     */
    private void _updateSQLXML(String methodName, int columnIndex,
                 SQLXML x)
                 throws SQLException {

        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the SQLXML update.
     */
    @Override
    public void updateSQLXML(int columnIndex, SQLXML x)
                throws SQLException {
        logger.entering(className,updateSQLXML_name, new Object [] {columnIndex, x});

        _validateColumn(updateSQLXML_name, columnIndex);
        _updateSQLXML(updateSQLXML_name, columnIndex, x);
       logger.exiting(className,updateSQLXML_name);

    }

    @Override
    public void updateSQLXML(String columnName, SQLXML x)
                                                throws SQLException {
        logger.entering(className,updateSQLXML_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateSQLXML_name, columnName);
        _updateSQLXML(updateSQLXML_name, columnIndex, x);
        logger.exiting(className,updateSQLXML_name);

    }

    /**
     * String updates are rejected regardless of x.
     */
    private void _updateString(String methodName, int columnIndex,
                 String x)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the string update.
     */
    @Override
    public void updateString(int columnIndex,String x)
                throws SQLException {
        logger.entering(className,updateString_name, new Object [] {columnIndex, x});

        _validateColumn(updateString_name, columnIndex);
        _updateString(updateString_name, columnIndex, x);
        logger.exiting(className,updateString_name);

    }

    @Override
    public void updateString(String columnName, String x)
                throws SQLException {
        logger.entering(className,updateString_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateString_name, columnName);
        _updateString(updateString_name, columnIndex, x);
        logger.exiting(className,updateString_name);

    }

    /**
     * Time updates are rejected regardless of x.
     */
    private void _updateTime(String methodName, int columnIndex,
                 Time x)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the time update.
     */
    @Override
    public void updateTime(int columnIndex, Time x)
                throws SQLException {

        logger.entering(className,updateTime_name, new Object [] {columnIndex, x});

        _validateColumn(updateTime_name, columnIndex);
        _updateTime(updateTime_name, columnIndex, x);
        logger.exiting(className,updateTime_name);

    }

    @Override
    public void updateTime( String columnName, Time x)
                throws SQLException {

        logger.entering(className,updateTime_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateTime_name, columnName);
        _updateTime(updateTime_name, columnIndex, x);
        logger.exiting(className,updateTime_name);

    }

    /**
     * Timestamp updates are rejected regardless of x.
     */
    private void _updateTimestamp(String methodName, int columnIndex,
                 Timestamp x)
                 throws SQLException {
        throw (createSQLFeatureNotSupportedException(methodName,
               "Updates not supported in ResultSets"));
    }

    /**
     * Index form of the timestamp update.
     */
    @Override
    public void updateTimestamp(int columnIndex, Timestamp x)
                throws SQLException {

        logger.entering(className,updateTimestamp_name, new Object [] {columnIndex, x});

        _validateColumn(updateTimestamp_name, columnIndex);
        _updateTimestamp(updateTimestamp_name, columnIndex, x);
        logger.exiting(className,updateTimestamp_name);

    }

    @Override
    public void updateTimestamp(String columnName, Timestamp x)
                                throws SQLException {

        logger.entering(className,updateTimestamp_name, new Object [] {columnName, x});

        int columnIndex = _validateColumn(updateTimestamp_name, columnName);
        _updateTimestamp(updateTimestamp_name, columnIndex, x);
        logger.exiting(className,updateTimestamp_name);

    }

    /**
     * Reports the null flag from the last getter that reached a value; cursor moves and
     * unsupported getters leave it unchanged, so after a move it can still describe a column of an
     * earlier row.
     */
    @Override
    public boolean wasNull() throws SQLException {
        logger.entering(className,wasNull_name);
        _validate(wasNull_name);
        logger.exiting(className,wasNull_name,lastnull);

        return lastnull;

    }

    /**
     * Closes and forgets the tracked stream and reader, ignoring IOException from close; clearing
     * the fields makes a repeat call do nothing. Streams inside Blob, Clob and NClob wrappers are
     * not tracked here.
     */
    private void closeCurrentStream() {

        if (currentStream != null) {
            try {
                currentStream.close();
            } catch (IOException e) {}

            currentStream = null;
        }

        if (currentReader != null) {
            try {
                currentReader.close();
            } catch (IOException e) {}

            currentReader = null;
        }

    }

    /**
     * stmt being null is the closed state set by close; every method that must not run on a closed
     * set starts here.
     */
    private void _validate(String methodName) throws SQLException {

        if (this.stmt == null) {
            throw (createSQLException(methodName, "ResultSet closed"));
        }

    }

    /**
     * Checks in order: open set, a current row (rowset loaded and row not negative), then 1 <=
     * index <= numcols. With 3 columns, index 0 or 4 fails with both numbers in the message.
     */
    private void _validateColumn(String methodName, int columnIndex)
                                   throws SQLException {

        _validate(methodName);

        // After beforeFirst, or absolute(0) in key mode, row is -1 while rowset still holds the
        // old values; the row test keeps getters from returning them.
        if ((rowset == null) || (row < 0)) {
            throw (createSQLException(methodName, "No current row"));
        }

        if ((columnIndex < 1) || (columnIndex > numcols)) {
            throw(createSQLException(methodName, "Invalid column number, columnIndex = "
                            + columnIndex + ", numcols = " + numcols
                            ));
        }
    }

    /**
     * Checks open state and current row, then defers to _findColumn, whose result already lies in
     * 1..numcols, so no range check is repeated.
     */
    private int _validateColumn(String methodName, String columnName)
                  throws SQLException {

        _validate(methodName);

        if ((rowset == null) || (row < 0)) {
            throw (createSQLException(methodName, "No current row"));
        }

        return _findColumn(methodName,columnName);

    }

    /**
     * Matching ignores case. With duplicate names the lowest index wins, and an unknown name throws
     * with the name in the message.
     */
    private int _findColumn(String methodName, String columnName)
                throws SQLException {

        // Linear scan of the metadata names from 1 to numcols; in key mode only column 1 is
        // searched.
        for (int ii = 1; ii <= numcols; ++ii) {
            if (meta.getColumnName(ii).equalsIgnoreCase(columnName)) {
                return ii;
            }
        }

        // Also reached for a null name, since equalsIgnoreCase(null) is false; the message then
        // shows 'null'.
        throw (createSQLException(methodName, "ResultSet does not contain name '"
                       + columnName + "'"));
    }

    /**
     * Starts the chain when it is empty; otherwise setNextWarning adds the warning at the end of
     * the existing chain, so earlier warnings are kept.
     */
    private void _addWarning(SQLWarning warning) {

        if (this.warnings == null) {
            this.warnings = warning;
        } else {
            this.warnings.setNextWarning(warning);
        }
    }

    /**
     * Wraps a message in a new SQLWarning and appends it through the chain logic above.
     */
    private void _addWarning(String msg) {
        _addWarning(new SQLWarning(msg));
    }

    /**
     * Builds and logs a SQLFeatureNotSupportedException and returns it for the caller to throw, so
     * each throw site records its method name in the log.
     */
    private SQLException createSQLFeatureNotSupportedException(String methodName,
                               String error) throws SQLException {

        SQLException sqlex = new SQLFeatureNotSupportedException(error);

        logger.throwing(className,methodName,sqlex);
        return sqlex;
    }

    /**
     * Builds and logs a plain SQLException with the given text and returns it for the caller to
     * throw.
     */
    private SQLException createSQLException(String methodName, String str)
                               throws SQLException {

        SQLException sqlex = new SQLException(str);
        logger.throwing(className,methodName,sqlex);
        return sqlex;
    }
}
