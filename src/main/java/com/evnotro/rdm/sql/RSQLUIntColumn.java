/*
 * Wraps one unsigned 32-bit column value in a long, turning negative inputs from a signed int
 * reading into the range 0 to 4294967295. The numeric, boolean and text getters derive from that
 * long using Java's narrowing and widening rules. The date, time, timestamp, UUID, byte-array and
 * binary-stream getters throw RDMInvalidColumnTypeException, and isNull always returns false. send
 * writes the tUINT32 tag followed by the value as a 64-bit integer.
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

public class RSQLUIntColumn implements RSQLColumn {
    long l;

    /**
     * Package-private, so only classes in this package can build one.
     */
    RSQLUIntColumn(long l) {
        // The long cast comes first so that 2147483647 + 2147483648 + 1 = 4294967296 does not
        // overflow int; -1 becomes 4294967295. Inputs of zero or more are kept as given.
        if (l < 0)
            this.l = l + ((long) Integer.MAX_VALUE - Integer.MIN_VALUE + 1);
        else
            this.l = l;
    }

    public boolean isNull() throws RDMException {
        return false;
    }

    public String getString() throws RDMException {
        return Long.toString(this.l);
    }

    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public boolean getBoolean() throws RDMException {
        return (l == 0 ? false : true);
    }

    /**
     * Narrowing keeps only the low bits, so a stored 4294967295 gives -1 from getByte, getShort
     * and getInt alike.
     */
    public byte getByte() throws RDMException {
        return (byte) this.l;
    }

    public short getShort() throws RDMException {
        return (short) this.l;
    }

    public int getInt() throws RDMException {
        return (int) this.l;
    }

    public long getLong() throws RDMException {
        return this.l;
    }

    public float getFloat() throws RDMException {
        // A float holds 24 significant bits, so large values round; 4294967295 comes back as
        // 4294967296.0.
        return this.l;
    }

    public double getDouble() throws RDMException {
        return this.l;
    }

    public BigDecimal getBigDecimal() throws RDMException {
        return new BigDecimal(this.l);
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
        // Boxed as a Long, unlike the Integer returned by the 8-bit and 16-bit columns.
        return this.l;
    }

    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tUINT32);
        // The full long is sent after the tag, not a 32-bit int.
        rpc.sendInt64(this.l);
    }
}
