package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMConversionException;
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
 * Column holding a non-null SQL float (32-bit IEEE) value. The integer getters truncate toward zero
 * as a Java cast does; getBigDecimal refuses NaN and the infinities with RDMConversionException;
 * byte-array, date, time, timestamp, UUID and binary-stream reads throw
 * RDMInvalidColumnTypeException.
 */
public class RSQLFloatColumn implements RSQLColumn {
    float v;

    public RSQLFloatColumn(float v) {
        this.v = v;
    }

    @Override
    public boolean isNull() throws RDMException {
        return false;
    }

    @Override
    public String getString() throws RDMException {
        return Float.toString(v);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // Any nonzero value is true, NaN included.
        return v != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        // The integer getters truncate toward zero and then keep the low bits, as Java casts do:
        // -2.7 gives -2, NaN gives 0, and 300.5 gives (byte)44.
        return (byte)v;
    }

    @Override
    public short getShort() throws RDMException {
        return (short)v;
    }

    @Override
    public int getInt() throws RDMException {
        return (int)v;
    }

    @Override
    public long getLong() throws RDMException {
        return (long)v;
    }

    @Override
    public float getFloat() throws RDMException {
        return v;
    }

    @Override
    public double getDouble() throws RDMException {
        // Widened exactly, so 0.1f reads as 0.10000000149011612.
        return v;
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        // Built from the shortest decimal text of the float, so 0.1f gives 0.1 and not the binary
        // expansion 0.100000001490116119384765625.
        if (Float.isNaN(v) || Float.isInfinite(v))
            throw new RDMConversionException("Invalid decimal: " + v);
        return new BigDecimal(Float.toString(v));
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
        // Both text streams carry the getString form.
        return new StringInputStream(getString());
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        return new StringReader(getString());
    }

    @Override
    public Object getObject() throws RDMException {
        // Autoboxed to a Float.
        return v;
    }
}
