/*
 * Wraps one boolean fixed at construction and answers every column read from it. The numeric reads
 * all derive from getInt and the text streams from getString, so a change to either one carries
 * through to its dependents. isNull always returns false, so this class cannot carry a SQL NULL.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
import com.evnotro.rdm.util.StringInputStream;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

/**
 * Column holding a non-null SQL boolean value. The numeric getters give 1 for true and 0 for false;
 * byte-array, date, time, timestamp, UUID and binary-stream reads throw
 * RDMInvalidColumnTypeException.
 */
public class RSQLBoolColumn implements RSQLColumn {
    /**
     * Set only by the constructor; no method changes it afterwards.
     */
    boolean b;

    public RSQLBoolColumn(boolean b) {
        this.b = b;
    }

    @Override
    public boolean isNull() throws RDMException {
        return false;
    }

    @Override
    public String getString() throws RDMException {
        // "true" or "false", the text RSQLStringColumn.getBoolean reads back.
        return Boolean.toString(b);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public boolean getBoolean() throws RDMException {
        return b;
    }

    @Override
    public byte getByte() throws RDMException {
        // Narrowing getInt loses nothing, because the only values are 0 and 1.
        return (byte)getInt();
    }

    @Override
    public short getShort() throws RDMException {
        // Same narrowing as getByte, giving (short) 1 or (short) 0.
        return (short)getInt();
    }

    @Override
    public int getInt() throws RDMException {
        return b ? 1 : 0;
    }

    @Override
    public long getLong() throws RDMException {
        // This and the next two reads widen getInt, so true gives 1L, 1.0f and 1.0.
        return getInt();
    }

    @Override
    public float getFloat() throws RDMException {
        return getInt();
    }

    @Override
    public double getDouble() throws RDMException {
        return getInt();
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        // new BigDecimal(int) has scale 0, so true reads as 1, not 1.0, and false as 0.
        return new BigDecimal(getInt());
    }

    @Override
    public Date getDate() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Date getDate(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Time getTime() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Time getTime(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Timestamp getTimestamp() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Timestamp getTimestamp(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public UUID getUUID() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public InputStream getAsciiStream() throws RDMException {
        // Both text streams carry "true" or "false".
        return new StringInputStream(getString());
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        // Rejected like getBytes, since no byte form is defined; only the text streams are
        // offered.
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        // Built from getString, so the reader yields exactly "true" or "false".
        return new StringReader(getString());
    }

    @Override
    public Object getObject() throws RDMException {
        // Autoboxed to a Boolean.
        return b;
    }
}
