/*
 * Wraps one int as a result-set column behind the RSQLColumn read interface. The numeric getters
 * derive their result from field i by Java narrowing or widening, or as an exact BigDecimal.
 * getBoolean tests it against zero, and getString and both text streams give its decimal text.
 * Byte, binary-stream, UUID, date, time and timestamp reads throw RDMInvalidColumnTypeException.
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
 * Column holding a non-null SQL integer value; byte-array, date, time, timestamp, UUID and
 * binary-stream reads throw RDMInvalidColumnTypeException.
 */
public class RSQLIntColumn implements RSQLColumn {
    /**
     * Package-private and not final, so classes in the same package could reassign it, and every
     * getter reads its current value.
     */
    int i;

    public RSQLIntColumn(int i) {
        this.i = i;
    }

    @Override
    public boolean isNull() throws RDMException {
        // Constant false, so this class has no way to represent SQL NULL.
        return false;
    }

    @Override
    public String getString() throws RDMException {
        // Negative values get a leading minus and no digit grouping, e.g. -1234 gives "-1234".
        return Integer.toString(i);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // Any non-zero value reads true, so both 1 and -5 give true, and only 0 gives false.
        return i != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        // getByte and getShort keep only the low bits, so 70000 reads back as 112 and 4464.
        return (byte)i;
    }

    @Override
    public short getShort() throws RDMException {
        return (short)i;
    }

    @Override
    public int getInt() throws RDMException {
        return i;
    }

    @Override
    public long getLong() throws RDMException {
        return i;
    }

    @Override
    public float getFloat() throws RDMException {
        // A float holds 24 significant bits, so 16777217 gives 16777216.0.
        return i;
    }

    @Override
    public double getDouble() throws RDMException {
        // A double holds 53 significant bits, so every int converts exactly here, unlike getFloat.
        return i;
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        // Exact with scale 0, so 7 gives a BigDecimal that prints as 7, not 7.0.
        return new BigDecimal(i);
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
        // Like getBytes, this refuses a raw encoding of the int, so the only streams offered are
        // the text ones.
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        return new StringReader(getString());
    }

    @Override
    public Object getObject() throws RDMException {
        // Autoboxed to an Integer.
        return i;
    }
}
