/*
 * Wraps one UUID as a result-set column behind the RSQLColumn read interface. Text reads and both
 * text streams go through getString, and byte reads and the binary stream go through getBytes.
 * getUUID and getObject return the stored instance. Every other typed getter throws at once
 * without looking at the value.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
import com.evnotro.rdm.util.StringInputStream;

import java.io.ByteArrayInputStream;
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
 * Column holding a non-null GUID. It reads as text, as its 16 bytes and as a UUID; boolean,
 * numeric, date, time and timestamp reads throw RDMInvalidColumnTypeException.
 */
public class RSQLGuidColumn implements RSQLColumn {
    /**
     * Assigned only by the constructor, and no method here changes it, so every read sees the same
     * value.
     */
    private UUID uuid;

    public RSQLGuidColumn(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean isNull() throws RDMException {
        // Constant false whatever the constructor received, so this class has no way to represent
        // SQL NULL.
        return false;
    }

    @Override
    public String getString() throws RDMException {
        // The 36-character lower-case form that UUID.fromString reads back.
        return uuid.toString();
    }

    @Override
    public byte[] getBytes() throws RDMException {
        // 16 bytes, the most significant half first, as BinaryConverter.convertToGuid reads them.
        return BinaryConverter.convertFromGuid(uuid);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // The exception does not depend on the stored value, so no GUID ever converts to a flag or
        // a number.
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
        // cal is not read, so the call throws whether or not it is null, as the other Calendar
        // overloads here do.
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
        // UUID is immutable, so handing out the stored instance lets no caller change this column.
        return uuid;
    }

    @Override
    public InputStream getAsciiStream() throws RDMException {
        // Carries the 36 characters of the text form, not the 16 raw bytes that getBinaryStream
        // gives.
        return new StringInputStream(getString());
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        // The same 16 bytes as getBytes.
        return new ByteArrayInputStream(getBytes());
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        // A new StringReader on each call, so each reader starts at the first character.
        return new StringReader(getString());
    }

    @Override
    public Object getObject() throws RDMException {
        // Same instance as getUUID, so generic callers get a java.util.UUID rather than text or
        // bytes.
        return uuid;
    }
}
