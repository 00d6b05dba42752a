/*
 * Holds one 16-bit value as a read-only result column and converts it when a column accessor is
 * called. The numeric getters widen the value unchanged, while getByte narrows it. Byte-array,
 * binary-stream, date, time, timestamp and UUID requests throw RDMInvalidColumnTypeException. The
 * column never reports null, and send writes the value to an RPC stream as a type tag followed by
 * the 16-bit integer.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
import com.evnotro.rdm.util.RPC;
import com.evnotro.rdm.util.StringInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

public class RSQLShortColumn implements RSQLColumn {
    /**
     * Set only by the constructor; no method in this class changes it afterwards.
     */
    short s;

    public RSQLShortColumn(short s) {
        this.s = s;
    }

    @Override
    public boolean isNull() throws RDMException {
        // The value is a primitive short, so this column has no null state.
        return false;
    }

    @Override
    public String getString() throws RDMException {
        return Short.toString(s);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // Any non-zero value is true, negatives included, so -1 gives true and only 0 gives false.
        return s != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        // The cast keeps only the low 8 bits, so 300 (0x012C) becomes 44 and 200 becomes -56.
        return (byte)s;
    }

    @Override
    public short getShort() throws RDMException {
        return s;
    }

    @Override
    public int getInt() throws RDMException {
        return s;
    }

    @Override
    public long getLong() throws RDMException {
        return s;
    }

    @Override
    public float getFloat() throws RDMException {
        return s;
    }

    @Override
    public double getDouble() throws RDMException {
        return s;
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        return new BigDecimal(s);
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
        // The stream carries the decimal text from getString, so -5 streams as the two characters
        // "-5".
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
        // Returns a boxed Integer rather than a Short, so 7 comes back as Integer 7.
        return (int)s;
    }

    public void send(RPC rpc) throws IOException {
        // Type tag tINT16 is written before the 16-bit value; RSQLShortParam.send writes the same
        // pair in the same order.
        rpc.sendInt32(BType.tINT16);
        rpc.sendInt16(s);
    }
}
