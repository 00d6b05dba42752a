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
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Column holding a non-null BINARY or VARBINARY value. Text reads give upper-case hexadecimal, the
 * form RSQLStringColumn.getBytes parses. The typed reads decode the bytes with BinaryConverter, the
 * inverse of the byte forms RDMPreparedStatement writes for a binary target, and so throw
 * RDMConversionException unless the length is exactly that of the type (1 for boolean and byte, 4
 * for int, float, date and time, 8 for long, double and timestamp, 16 for UUID).
 */
public class RSQLBinaryColumn implements RSQLColumn {
    private byte[] b;

    /**
     * A maxlen of zero or less keeps every byte. Otherwise the value is cut to maxlen bytes, as
     * RSQLStringColumn cuts its text.
     */
    public RSQLBinaryColumn(byte[] b, int maxlen) {
        if (maxlen > 0 && b.length > maxlen) {
            this.b = Arrays.copyOf(b, maxlen);
        } else {
            this.b = b;
        }
    }

    @Override
    public boolean isNull() throws RDMException {
        return false;
    }

    @Override
    public String getString() throws RDMException {
        // Two digits a byte with no separator, so {0x0A, 0xFF} gives "0AFF".
        return BinaryConverter.convertToString(b);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return b;
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // Any nonzero single byte is true.
        return BinaryConverter.convertToBoolean(b);
    }

    @Override
    public byte getByte() throws RDMException {
        return BinaryConverter.convertToByte(b);
    }

    @Override
    public short getShort() throws RDMException {
        // This and the following numeric reads are big-endian.
        return BinaryConverter.convertToShort(b);
    }

    @Override
    public int getInt() throws RDMException {
        return BinaryConverter.convertToInt(b);
    }

    @Override
    public long getLong() throws RDMException {
        return BinaryConverter.convertToLong(b);
    }

    @Override
    public float getFloat() throws RDMException {
        return BinaryConverter.convertToFloat(b);
    }

    @Override
    public double getDouble() throws RDMException {
        return BinaryConverter.convertToDouble(b);
    }

    @Override
    public BigDecimal getBigDecimal() throws RDMException {
        // BinaryConverter has no byte form for a decimal.
        throw new RDMInvalidColumnTypeException();
    }

    @Override
    public Date getDate() throws RDMException {
        return getDate(Calendar.getInstance(TimeZone.getDefault()));
    }

    @Override
    public Date getDate(Calendar cal) throws RDMException {
        // The 4 bytes hold the internal date that DateTimeConverter converts.
        return DateTimeConverter.DateFromRDate(cal, BinaryConverter.convertToDate(b));
    }

    @Override
    public Time getTime() throws RDMException {
        return getTime(Calendar.getInstance(TimeZone.getDefault()));
    }

    @Override
    public Time getTime(Calendar cal) throws RDMException {
        return DateTimeConverter.TimeFromRTime(cal, BinaryConverter.convertToTime(b));
    }

    @Override
    public Timestamp getTimestamp() throws RDMException {
        return getTimestamp(Calendar.getInstance(TimeZone.getDefault()));
    }

    @Override
    public Timestamp getTimestamp(Calendar cal) throws RDMException {
        // The internal date comes first, then the internal time.
        int[] ts = BinaryConverter.convertToTimestamp(b);
        return DateTimeConverter.TimestampFromRTimestamp(cal, ts[0], ts[1]);
    }

    @Override
    public UUID getUUID() throws RDMException {
        return BinaryConverter.convertToGuid(b);
    }

    @Override
    public InputStream getAsciiStream() throws RDMException {
        // Both text streams carry the hexadecimal form; the binary stream carries the bytes.
        return new StringInputStream(getString());
    }

    @Override
    public InputStream getBinaryStream() throws RDMException {
        return new ByteArrayInputStream(b);
    }

    @Override
    public Reader getCharacterStream() throws RDMException {
        return new StringReader(getString());
    }

    @Override
    public Object getObject() throws RDMException {
        return b;
    }
}
