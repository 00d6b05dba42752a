package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

/**
 * Read access to the columns of a fetched row, each addressed by column index. Typed getters
 * convert from the column's native type and throw RDMException when that conversion fails.
 * Primitive getters have no way to return NULL, so callers check isNull first to tell a NULL from
 * a stored zero or false. getData copies into a buffer the caller supplies and returns the number
 * of bytes written, so sizing that buffer is the caller's job. The date, time and timestamp
 * getters without a Calendar use the system's local time zone. The variants that take one use that
 * Calendar's zone instead, so the same stored value can give different instants. Column objects
 * such as RSQLNClobColumn keep a reference to this row set and their column number, and open their
 * streams through it on each call.
 */
public interface RSQLRowSet {
    /**
     * getNumCols returns the number of columns in the row set.
     * 
     * @return integer number of columns.
     */
    int getNumCols();

    /**
     * getNumRows returns the number of rows in the row set.
     * 
     * @return integer number of rows.
     */
    int getNumRows();

    /**
     * getData copies the data from the specified column into a byte[] array
     * provided by the caller.
     * 
     * @param col index of the column for which data will be retrieved
     * @param buf byte[] array whereinto data will be copied.
     * @return integer number of bytes copied into buf.
     * @throws RDMException if retrieval or result conversion fail.
     */
    int getData(int col, byte[] buf) throws RDMException;

    /**
     * isNull returns a boolean indication of whether the specified column
     * represents a NULL value.
     * 
     * @param col index of the column to check
     * @return boolean true if the column represents a NULL value.
     * @throws RDMException if retrieval fails.
     */
    boolean isNull(int col) throws RDMException;

    /**
     * getBoolean returns a boolean value of the specified column.
     * 
     * @param col index of the column whose value to return
     * @return boolean value of the column.
     * @throws RDMException if conversion fails.
     */
    boolean getBoolean(int col) throws RDMException;

    /**
     * getString returns the string value of the specified column. The column
     * value is converted from its native type to String.
     * 
     * @param col index of the column whose value to return
     * @return String column value.
     * @throws RDMException if conversion fails.
     */
    String getString(int col) throws RDMException;

    /**
     * getByte returns the byte value of the specified column. The column value
     * is converted from its native type to byte.
     * 
     * @param col index of the column whose value to return
     * @return byte column value.
     * @throws RDMException if conversion fails.
     */
    byte getByte(int col) throws RDMException;

    /**
     * getBytes returns the (native) column value as a byte array.
     * 
     * @param col index of the column whose value to return
     * @return byte[] of column's (native) data.
     * @throws RDMException if conversion fails.
     */
    byte[] getBytes(int col) throws RDMException;

    /**
     * getShort returns the short value of the specified column. The column
     * value is converted from its native type to short.
     * 
     * @param col index of the column whose value to return
     * @return short column value.
     * @throws RDMException if conversion fails.
     */
    short getShort(int col) throws RDMException;

    /**
     * getInt returns the integer value of the specified column. The column
     * value is converted from its native type to integer.
     * 
     * @param col index of the column whose value to return
     * @return integer column value.
     * @throws RDMException if conversion fails.
     */
    int getInt(int col) throws RDMException;

    /**
     * getLong returns the long value of the specified column. The column value
     * is converted from its native type to long.
     * 
     * @param col index of the column whose value to return
     * @return long column value.
     * @throws RDMException if conversion fails.
     */
    long getLong(int col) throws RDMException;

    /**
     * getFloat returns the float value of the specified column. The column
     * value is converted from its native type to float.
     * 
     * @param col index of the column whose value to return
     * @return float column value.
     * @throws RDMException if conversion fails.
     */
    float getFloat(int col) throws RDMException;

    /**
     * getDouble returns the double value of the specified column. The column
     * value is converted from its native type to double.
     * 
     * @param col index of the column whose value to return
     * @return double column value.
     * @throws RDMException if conversion fails.
     */
    double getDouble(int col) throws RDMException;

    /**
     * getBigDecimal returns the BigDecimal representation of the specified
     * column value.
     * 
     * @param col index of the column whose value to return
     * @return BigDecimal column value.
     * @throws RDMException if conversion fails.
     */
    BigDecimal getBigDecimal(int col) throws RDMException;

    /**
     * getDate return the Date value of the specified column. The column value
     * is converted from its native type to Date. The resulting Date instance
     * assumes the local Timezone of the system.
     * 
     * @param col index of the column whose value to return
     * @return Date column value.
     * @throws RDMException if conversion fails.
     */
    Date getDate(int col) throws RDMException;

    /**
     * getDate returns the Date value of the specified column. The column value
     * is converted from its native type to Date. The resulting Date instance
     * assumes the Timezone of the specified Calendar.
     * 
     * @param col index of the column whose value to return
     * @param cal used as basis for Date conversion
     * @return Date column value.
     * @throws RDMException if conversion fails.
     */
    Date getDate(int col, Calendar cal) throws RDMException;

    /**
     * getTime returns the Time value of the specified column. The column value
     * is converted from its native type to Time. The resulting Time instance
     * assumes the local Timezone of the system.
     * 
     * @param col index of the column whose value to return
     * @return Time column value.
     * @throws RDMException if conversion fails.
     */
    Time getTime(int col) throws RDMException;

    /**
     * getTime returns the Time value of the specified column. The column value
     * is converted from its native type to Time. The resulting Time instance
     * assumes the Timezone of the specified Calendar.
     * 
     * @param col index of the column whose value to return
     * @param cal used as basis for Time conversion
     * @return Time column value.
     * @throws RDMException if conversion fails.
     */
    Time getTime(int col, Calendar cal) throws RDMException;

    /**
     * getTimestamp returns the Timestamp value of the specified column. The
     * column value is converted from its native type to Timestamp. The
     * resulting Timestamp instance assumes the local Timezone of the system.
     * 
     * @param col index of the column whose value to return
     * @return Timestamp column value.
     * @throws RDMException if conversion fails.
     */
    Timestamp getTimestamp(int col) throws RDMException;

    /**
     * getTimestamp returns the Timestamp value of the specified column. The
     * column value is converted from its native type to Timestamp. The
     * resulting Timestamp instance assumes the Timezone of the specified
     * Calendar.
     * 
     * @param col index of the column whose value to return
     * @param cal used as basis for Timestamp conversion
     * @return Timestamp column value.
     * @throws RDMException if conversion fails.
     */
    Timestamp getTimestamp(int col, Calendar cal) throws RDMException;

    /**
     * getUUID returns the GUID value of the specified column.
     * 
     * @param col index of the column whose value to return
     * @return UUID column value.
     * @throws RDMException if col is not a GUID column.
     */
    UUID getUUID(int col) throws RDMException;

    /**
     * getAsciiStream
     * 
     * @param col The column from which to retrieve the ascii stream
     * @return InputStream
     * @throws RDMException if conversion fails
     */
    InputStream getAsciiStream(int col) throws RDMException;

    /**
     * getBinaryStream
     * 
     * @param col The column from which to retrieve the binary stream
     * @return InputStream
     * @throws RDMException if conversion fails
     */
    InputStream getBinaryStream(int col) throws RDMException;

    /**
     * getCharacterStream
     * 
     * @param col The column from which to retrieve the character stream
     * @return Reader
     * @throws RDMException if conversion fails
     */
    Reader getCharacterStream(int col) throws RDMException;

    /**
     * getObject returns the Object value of the specified column. The column
     * value is converted from its native type to a logically corresponding (to
     * the extent possible) Java class type.
     * 
     * @param col index of the column whose value to return
     * @return Object column value.
     * @throws RDMException if conversion fails.
     */
    Object getObject(int col) throws RDMException;

}
