/*
 * Wraps one unsigned 16-bit column value in an int, mapping negative inputs from a signed short
 * reading onto 32768..65535. The numeric, boolean and text getters derive from that int, with
 * narrowing casts for byte and short. The date, time, timestamp, UUID, byte-array and
 * binary-stream getters throw RDMInvalidColumnTypeException, and isNull always returns false. send
 * writes the tUINT16 tag and then the value as a 32-bit int.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.UUID;

public class RSQLUShortColumn implements RSQLColumn {
    int n;

    public RSQLUShortColumn(int n) {
        // The offset 65536 is 32767 - (-32768) + 1, computed in int without overflow; -1 becomes
        // 65535 and -32768 becomes 32768.
        if (n < 0)
            this.n = n + (Short.MAX_VALUE - Short.MIN_VALUE + 1);
        else
            this.n = n;
    }

    public boolean isNull() throws RDMException {
        return false;
    }

    public String getString() throws RDMException {
        return Integer.toString(this.n);
    }

    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    /**
     * Any nonzero value counts as true.
     */
    public boolean getBoolean() throws RDMException {
        return (n == 0 ? false : true);
    }

    public byte getByte() throws RDMException {
        // Keeps the low 8 bits: 300 gives 44 and 65535 gives -1.
        return (byte) this.n;
    }

    public short getShort() throws RDMException {
        // Narrowing restores the signed reading, so a stored 65535 returns -1.
        return (short) this.n;
    }

    public int getInt() throws RDMException {
        return this.n;
    }

    public long getLong() throws RDMException {
        return this.n;
    }

    public float getFloat() throws RDMException {
        return this.n;
    }

    public double getDouble() throws RDMException {
        return this.n;
    }

    public BigDecimal getBigDecimal() throws RDMException {
        // Widened to long before the BigDecimal is built; the result is exact in either case.
        return new BigDecimal((long) this.n);
    }

    public java.sql.Date getDate() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public java.sql.Date getDate(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public java.sql.Time getTime() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public java.sql.Time getTime(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public java.sql.Timestamp getTimestamp() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public java.sql.Timestamp getTimestamp(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public UUID getUUID() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    /**
     * Both stream getters read the decimal text from getString, such as "65535", not binary data.
     */
    public InputStream getAsciiStream() throws RDMException {
        return new com.evnotro.rdm.util.StringInputStream(this.getString());
    }

    public InputStream getBinaryStream() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Reader getCharacterStream() throws RDMException {
        return new StringReader(this.getString());
    }

    public Object getObject() throws RDMException {
        // Boxed as an Integer.
        return this.n;
    }

    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tUINT16);
        // The value goes out after the tag as a full 32-bit int, not as two bytes.
        rpc.sendInt32(this.n);
    }
}
