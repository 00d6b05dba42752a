/*
 * Wraps one signed byte fixed at construction and answers every column read from it. Every numeric
 * read widens the stored value, the text forms come from getString, and getBoolean tests for zero.
 * isNull always returns false, so this class cannot carry a SQL NULL.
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
 * Column holding a non-null signed 8-bit SQL value; byte-array, date, time, timestamp, UUID and
 * binary-stream reads throw RDMInvalidColumnTypeException.
 */
public class RSQLByteColumn implements RSQLColumn {
    /**
     * Signed, so it ranges from -128 to 127; set only by the constructor.
     */
    byte b;

    public RSQLByteColumn(byte b) {
        this.b = b;
    }

    @Override
    public boolean isNull() throws RDMException {
        return false;
    }

    @Override
    public String getString() throws RDMException {
        // Signed decimal text with no padding, so (byte) -5 gives "-5" and 7 gives "7".
        return Byte.toString(b);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // Any nonzero value is true, negative values included, so -1 reads as true.
        return b != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        return b;
    }

    @Override
    public short getShort() throws RDMException {
        // The wider getters keep the sign, so (byte)-1 reads as -1, not 255.
        return b;
    }

    @Override
    public int getInt() throws RDMException {
        return b;
    }

    @Override
    public long getLong() throws RDMException {
        return b;
    }

    @Override
    public float getFloat() throws RDMException {
        return b;
    }

    @Override
    public double getDouble() throws RDMException {
        return b;
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        // Built from the widened int, so the scale is 0 and -5 reads as -5.
        return new BigDecimal(b);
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
        // Both text streams carry the decimal form.
        return new StringInputStream(getString());
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        // Rejected like getBytes, since no byte form is defined; only the text streams work.
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        // Built from getString, so the reader yields the same signed decimal text.
        return new StringReader(getString());
    }

    @Override
    public Object getObject() throws RDMException {
        // Boxes as Integer, not Byte, like RSQLShortColumn and RSQLUByteColumn.
        return (int)b;
    }
}
