package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * Parameter whose text comes from a Reader, at most maxlen chars of it. It is typed 4104 and is
 * sent either in chunks at execution or as one string through send; both send the text that
 * getString reads once and caches.
 */
public class RSQLClobParam extends RSQLParam {
    Reader reader;
    long   maxlen;
    String data;

    public RSQLClobParam(Reader rdr) {
        super(4104);
        this.reader = rdr;
        // A maxlen of -1 leaves the length unbounded.
        this.maxlen = -1;
    }

    public RSQLClobParam(Reader rdr, long maxlen) {
        super(4104);
        this.reader = rdr;
        this.maxlen = maxlen;
    }

    public RSQLClobParam(Clob clob) throws SQLException {
        super(4104);
        this.reader = clob.getCharacterStream();
        this.maxlen = -1;
    }

    @Override
    public String getString() throws RDMException {
        if (data != null) {
            return data;
        }
        try {
            StringBuilder str = new StringBuilder();
            int b;
            for (int ii = 0; ii != maxlen && (b = reader.read()) != -1; ++ii) {
                str.append((char) b);
            }
            data = str.toString();
            return data;
        } catch (IOException e) {
            throw new RDMUnexpectedException(e.getMessage());
        }
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromString(getString());
    }

    @Override
    public boolean getBoolean() throws RDMException {
        return Boolean.parseBoolean(getString());
    }

    @Override
    public byte getByte() throws RDMException {
        return Byte.parseByte(getString());
    }

    @Override
    public short getShort() throws RDMException {
        return Short.parseShort(getString());
    }

    @Override
    public int getInt() throws RDMException {
        return Integer.parseInt(getString());
    }

    @Override
    public long getLong() throws RDMException {
        return Long.parseLong(getString());
    }

    @Override
    public float getFloat() throws RDMException {
        return Float.parseFloat(getString());
    }

    @Override
    public double getDouble() throws RDMException {
        return Double.parseDouble(getString());
    }

    @Override
    public int getDate() throws RDMException {
        return DateTimeConverter.RDateFromDate(Date.valueOf(getString()));
    }

    @Override
    public int getTime() throws RDMException {
        return DateTimeConverter.RTimeFromTime(Time.valueOf(getString()));
    }

    @Override
    public int[] getTimestamp() throws RDMException {
        return DateTimeConverter.RTimestampFromTimestamp(Timestamp
                .valueOf(getString()));
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        return new BigDecimal(getString());
    }

    @Override
    public UUID getGuid() throws RDMException {
        return UUID.fromString(getString());
    }

    @Override
    public void send(RPC rpc) throws IOException {
        try {
            // Sent with code 8, as RSQLNClobParam does, followed by the whole text.
            rpc.sendInt32(8);
            rpc.sendString(getString());
        } catch (RDMException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void set(RPC rpc) throws IOException {
        data = rpc.getString();
    }

    @Override
    public void sendDataAtExec(RSQLStatement stmt) throws RDMException {
        // The UTF-8 bytes of at most 1024 chars per chunk. A chunk never ends between the two
        // halves of a surrogate pair, and an empty text sends nothing.
        String str = getString();
        int end;
        for (int ii = 0; ii < str.length(); ii = end) {
            end = Math.min(str.length(), ii + 1024);
            if (end < str.length() && Character.isHighSurrogate(str.charAt(end - 1))) {
                --end;
            }
            stmt.putData(4104, str.substring(ii, end).getBytes(StandardCharsets.UTF_8));
        }
    }
}
