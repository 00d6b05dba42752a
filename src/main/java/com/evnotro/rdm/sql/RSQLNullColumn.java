/*
 * Represents a column whose value is SQL NULL. isNull reports true, every getter that returns an
 * object gives null, and the primitive getters give false or zero, as JDBC does when it reads a
 * NULL. send writes only the tNOVAL type code.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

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
 * Has no fields, so an instance is tied to no row set or column.
 */
public class RSQLNullColumn implements RSQLColumn {

    @Override
    public boolean isNull() throws RDMException {
        return true;
    }

    @Override
    public String getString() throws RDMException {
        return null;
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return null;
    }

    /**
     * False and zero cannot be told apart from real values, so callers must check isNull to detect
     * NULL.
     */
    @Override
    public boolean getBoolean() throws RDMException {
        return false;
    }

    @Override
    public byte getByte() throws RDMException {
        return 0;
    }

    @Override
    public short getShort() throws RDMException {
        return 0;
    }

    @Override
    public int getInt() throws RDMException {
        return 0;
    }

    @Override
    public long getLong() throws RDMException {
        return 0;
    }

    @Override
    public float getFloat() throws RDMException {
        return 0.0f;
    }

    @Override
    public double getDouble() throws RDMException {
        return 0.0;
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        return null;
    }

    @Override
    public Date getDate() throws RDMException {
        return null;
    }

    @Override
    public Date getDate(Calendar cal) throws RDMException {
        return null;
    }

    @Override
    public Time getTime() throws RDMException {
        return null;
    }

    @Override
    public Time getTime(Calendar cal) throws RDMException {
        return null;
    }

    @Override
    public Timestamp getTimestamp() throws RDMException {
        return null;
    }

    @Override
    public Timestamp getTimestamp(Calendar cal) throws RDMException {
        return null;
    }

    @Override
    public UUID getUUID() throws RDMException {
        return null;
    }

    /**
     * The stream and reader getters give null instead of an empty stream, so callers must test for
     * null before reading.
     */
    @Override
    public InputStream getAsciiStream() throws RDMException {
        return null;
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        return null;
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        return null;
    }

    /**
     * Null here matches what getString and getBytes return for the same column.
     */
    @Override
    public Object getObject() throws RDMException {
        return null;
    }

    public void send(RPC rpc) throws IOException {
        // Sends only type code tNOVAL, the code RSQLNullParam also uses, with no value after it.
        rpc.sendInt32(BType.tNOVAL);
    }
}
