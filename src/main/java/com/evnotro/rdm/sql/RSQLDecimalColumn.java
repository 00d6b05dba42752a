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
 * Column holding a non-null SQL decimal value. The integer getters drop the fraction and keep the
 * low bits, as the narrowing getters of RSQLLongColumn do; byte-array, date, time, timestamp, UUID
 * and binary-stream reads throw RDMInvalidColumnTypeException.
 */
public class RSQLDecimalColumn implements RSQLColumn {
    BigDecimal d;

    public RSQLDecimalColumn(BigDecimal d) {
        this.d = d;
    }

    @Override
    public boolean isNull() throws RDMException {
        return false;
    }

    @Override
    public String getString() throws RDMException {
        // Plain digits without an exponent, so 1E+3 gives "1000"; the scale is kept, so 1.50 gives
        // "1.50".
        return d.toPlainString();
    }

    @Override
    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // Any nonzero value is true, e.g. 0.01; 0.00 is false.
        return d.signum() != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        // The fraction is dropped toward zero before the low bits are kept: -2.7 gives -2 and
        // 300.9 gives (byte)44.
        return d.byteValue();
    }

    @Override
    public short getShort() throws RDMException {
        return d.shortValue();
    }

    @Override
    public int getInt() throws RDMException {
        return d.intValue();
    }

    @Override
    public long getLong() throws RDMException {
        return d.longValue();
    }

    @Override
    public float getFloat() throws RDMException {
        // Rounds to the nearest float; values beyond the float range give an infinity.
        return d.floatValue();
    }

    @Override
    public double getDouble() throws RDMException {
        return d.doubleValue();
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        return d;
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
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        return new StringReader(getString());
    }

    @Override
    public Object getObject() throws RDMException {
        return d;
    }
}
