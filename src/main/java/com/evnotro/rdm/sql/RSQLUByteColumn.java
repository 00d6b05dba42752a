/*
 * Wraps one unsigned 8-bit column value, widening the signed byte it receives into the range 0 to
 * 255 and holding it in a short. The numeric, boolean and text getters all derive from that short.
 * Most other typed getters throw RDMInvalidColumnTypeException. isNull always returns false, and
 * send writes the tUINT8 tag followed by the single byte.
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

public class RSQLUByteColumn implements RSQLColumn {
    short s;

    public RSQLUByteColumn(byte b) {
        short s;

        // The assignment sign-extends, so a byte of 0xFF gives s = -1 at this point.
        s = b;

        // Adding 256, which is 127 - (-128) + 1, maps negatives onto 128..255; for example b = -1
        // gives 255 and b = -128 gives 128.
        if (b < 0)
            this.s = (short) (s + (Byte.MAX_VALUE - Byte.MIN_VALUE + 1));
        else
            this.s = s;
    }

    public boolean isNull() throws RDMException {
        return false;
    }

    public String getString() throws RDMException {
        return Short.toString(s);
    }

    public byte[] getBytes() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public boolean getBoolean() throws RDMException {
        // Any nonzero value counts as true.
        return (s == 0 ? false : true);
    }

    public byte getByte() throws RDMException {
        // Narrowing brings back the original bit pattern, so a stored 255 returns -1.
        return (byte) s;
    }

    public short getShort() throws RDMException {
        return s;
    }

    public int getInt() throws RDMException {
        return s;
    }

    public long getLong() throws RDMException {
        return s;
    }

    public float getFloat() throws RDMException {
        return s;
    }

    public double getDouble() throws RDMException {
        return s;
    }

    public BigDecimal getBigDecimal() throws RDMException {
        return new BigDecimal(s);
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
        return null;
    }

    public java.sql.Timestamp getTimestamp(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public UUID getUUID() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }


    public InputStream getAsciiStream() throws RDMException {
        // Both stream getters read the decimal text from getString, such as "255", not the raw
        // byte.
        return new com.evnotro.rdm.util.StringInputStream(this.getString());
    }

    public InputStream getBinaryStream() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Reader getCharacterStream() throws RDMException {
        return new StringReader(this.getString());
    }

    public Object getObject() throws RDMException {
        // Boxed as an Integer rather than a Short.
        return (int) s;
    }

    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tUINT8);
        // The cast keeps the low 8 bits, so the byte sent equals the byte passed to the
        // constructor.
        rpc.sendInt8((byte) this.s);
    }
}
