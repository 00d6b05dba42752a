/*
 * Presents one character large-object column of a row set as a column value that is never null.
 * Text getters go through a new NCLOBReader built from the row set, column number and max on each
 * call; getString drains it, and getBytes and getObject build on getString. Both byte-stream
 * getters return a CLOBInputStream over the same three values. Every numeric, date, time and UUID
 * getter throws RDMInvalidColumnTypeException.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

public class RSQLNClobColumn implements RSQLColumn {
    /**
     * The row set, column number and max are kept only to build a fresh stream or reader each time
     * the value is read.
     */
    RSQLRowSet rs;
    int        colno;
    int        max;

    public RSQLNClobColumn(RSQLRowSet rowset, int col, int max) {
        this.rs = rowset;
        this.colno = col;
        this.max = max;
    }

    @Override
    public boolean isNull() throws RDMException {
        // Answers false without consulting rs, so an instance always claims to hold a value.
        return false;
    }

    @Override
    public String getString() throws RDMException {
        // Each call opens its own reader and reads it to the end in blocks of up to 1024 chars.
        StringBuilder str = new StringBuilder();
        Reader rdr = getCharacterStream();
        char[] tmp = new char[1024];
        int len;
        try {
            // read returns -1 at end of stream; a block shorter than 1024 chars is appended only
            // up to len.
            while ((len = rdr.read(tmp)) != -1) {
                str.append(tmp, 0, len);
            }
        } catch (IOException e) {
            // Only the message is passed on; the IOException itself is not attached as a cause.
            throw new RDMUnexpectedException(e.getMessage());
        }
        return str.toString();
    }

    @Override
    public byte[] getBytes() throws RDMException {
        // Encodes the whole text as UTF-8, so a non-ASCII char takes more than one byte; for
        // example "é" becomes 2 bytes.
        return getString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // The numeric, date, time and UUID getters below all refuse in this same way.
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public byte getByte() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public short getShort() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public int getInt() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public long getLong() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public float getFloat() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public double getDouble() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        throw new RDMInvalidColumnTypeException();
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
        // The ASCII and binary getters return the same kind of stream over the same values, so the
        // choice of getter changes nothing.
        return new CLOBInputStream(this.rs, this.colno, this.max);
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        return new CLOBInputStream(this.rs, this.colno, this.max);
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        return new NCLOBReader(this.rs, this.colno, this.max);
    }

    @Override
    public Object getObject() throws RDMException {
        // The object form of this column is the full text as a String, read exactly as getString
        // reads it.
        return getString();
    }

    public void send(RPC rpc) throws IOException {
        // Writes only type code tBLOB; no value follows.
        rpc.sendInt32(BType.tBLOB);
    }
}
