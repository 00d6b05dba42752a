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
 * One column value of a fetched row. The row sets hand each getter of RSQLRowSet to the column
 * object; a getter that cannot convert the column's type throws RDMInvalidColumnTypeException.
 * The getters without a Calendar use the system's local time zone.
 */
public interface RSQLColumn {
    boolean isNull() throws RDMException;
    String getString() throws RDMException;
    byte[] getBytes() throws RDMException;
    boolean getBoolean() throws RDMException;
    byte getByte() throws RDMException;
    short getShort() throws RDMException;
    int getInt() throws RDMException;
    long getLong() throws RDMException;
    float getFloat() throws RDMException;
    double getDouble() throws RDMException;
    BigDecimal getBigDecimal() throws RDMException;
    Date getDate() throws RDMException;
    Date getDate(Calendar cal) throws RDMException;
    Time getTime() throws RDMException;
    Time getTime(Calendar cal) throws RDMException;
    Timestamp getTimestamp() throws RDMException;
    Timestamp getTimestamp(Calendar cal) throws RDMException;
    UUID getUUID() throws RDMException;
    InputStream getAsciiStream() throws RDMException;
    InputStream getBinaryStream() throws RDMException;
    Reader getCharacterStream() throws RDMException;
    Object getObject() throws RDMException;
}
