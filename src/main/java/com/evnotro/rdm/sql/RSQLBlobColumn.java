package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
import com.evnotro.rdm.util.RDMUnexpectedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

/**
 * Column view of a BLOB value. It keeps only the row set, column number and max, so every read
 * opens a new stream over the row set and nothing is cached. Only the byte reads are offered: text,
 * numeric, date, time and UUID reads throw RDMInvalidColumnTypeException.
 */
public class RSQLBlobColumn implements RSQLColumn {
    RSQLRowSet rs;
    int        colno;
    int        max;

    public RSQLBlobColumn(RSQLRowSet rowset, int col, int max) {
        this.rs = rowset;
        this.colno = col;
        this.max = max;
    }

    @Override
    public boolean isNull() throws RDMException {
        // Always reports not null, so a NULL value cannot be signalled through this class.
        return false;
    }

    @Override
    public String getString() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public byte[] getBytes() throws RDMException {
        // Drains a fresh stream in 1024-byte blocks, so each call reads the whole value again.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream is = getBinaryStream();
        byte[] tmp = new byte[1024];
        int len;
        try {
            while ((len = is.read(tmp)) != -1) {
                bytes.write(tmp, 0, len);
            }
        } catch (IOException e) {
            // The interface declares only RDMException, so the IOException is rewrapped.
            throw new RDMUnexpectedException(e.getMessage());
        }
        return bytes.toByteArray();
    }

    @Override
    public boolean getBoolean() throws RDMException {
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
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        // The stream hands on the raw bytes of getData; nothing is decoded.
        return new CLOBInputStream(this.rs, this.colno, this.max);
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Object getObject() throws RDMException {
        // Returns the whole value as a byte[].
        return getBytes();
    }
}
