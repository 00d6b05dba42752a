package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;
import com.evnotro.rdm.util.UTF8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.NClob;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * Parameter whose text comes from a Reader. It is typed tCLOB and is sent either in chunks at
 * execution or as one string through send.
 */
public class RSQLNClobParam extends RSQLParam {
    Reader reader;
    long   maxlen;
    String data;

    public RSQLNClobParam() {
        // Built without a reader and with mode 3; a value can still be filled in by set.
        super(BType.tCLOB, (short) 3);
    }

    public RSQLNClobParam(Reader rdr) {
        super(BType.tCLOB);
        this.reader = rdr;
        // A maxlen of -1 leaves the length unbounded, so the read loop runs to the end of the
        // stream.
        this.maxlen = -1;
    }

    public RSQLNClobParam(short mode, Reader rdr) {
        super(BType.tCLOB, mode);
        this.reader = rdr;
        this.maxlen = -1;
    }

    public RSQLNClobParam(Reader rdr, long maxlen) {
        super(BType.tCLOB);
        this.reader = rdr;
        this.maxlen = maxlen;
    }

    public RSQLNClobParam(short mode, Reader rdr, long maxlen) {
        super(BType.tCLOB, mode);
        this.reader = rdr;
        this.maxlen = maxlen;
    }

    public RSQLNClobParam(NClob nclob) throws SQLException {
        super(BType.tCLOB);
        this.reader = nclob.getCharacterStream();
        this.maxlen = -1;
    }

    public RSQLNClobParam(short mode, NClob nclob) throws SQLException {
        super(BType.tCLOB, mode);
        this.reader = nclob.getCharacterStream();
        this.maxlen = -1;
    }

    @Override
    public String getString() throws RDMException {
        // The first call consumes the reader and caches the text. Later calls, and values stored
        // by set, return the cached string.
        if (data != null) {
            return data;
        }
        try {
            StringBuilder str = new StringBuilder();
            int b;
            // Reads at most maxlen chars, so a maxlen of 0 gives an empty string. Each char is
            // appended as is, so surrogate pairs pass through unchanged.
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
            // Sent with code tCHAR, the same tag RSQLNStringParam uses, followed by the whole text.
            rpc.sendInt32(BType.tCHAR);
            rpc.sendString(getString());
        } catch (RDMException e) {
            // send may throw only IOException, so RDMException is rewrapped.
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void set(RPC rpc) throws IOException {
        data = rpc.getString();
    }

    /**
     * Reads up to max chars, no more than maxlen still allows, and passes each one through
     * UTF8.convertToUTF8; a high surrogate goes with the char after it, so that the pair is
     * encoded as one character. maxlen counts down the chars still to be sent. The local data
     * shadows the cached field of the same name.
     */
    private byte[] getNextChunk(int max) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int data;
        int low;
        for (int ii = 0; ii < max && maxlen != 0; ++ii, --maxlen) {
            if ((data = reader.read()) == -1) {
                break;
            }
            if (Character.isHighSurrogate((char) data) && maxlen != 1 && (low = reader.read()) != -1) {
                baos.write(UTF8.convertToUTF8((char) data, (char) low));
                ++ii;
                --maxlen;
            } else {
                baos.write(UTF8.convertToUTF8((char) data));
            }
        }
        return baos.toByteArray();
    }

    @Override
    public void sendDataAtExec(RSQLStatement stmt) throws RDMException {
        try {
            byte[] barr;
            // An empty chunk means the reader is exhausted, or maxlen reached, and ends the loop.
            // Chars already consumed by getString are not read again.
            while ((barr = getNextChunk(1024)).length != 0) {
                stmt.putData(BType.tCLOB, barr);
            }
        } catch (IOException e) {
            throw new RDMUnexpectedException(e.getMessage());
        }
    }
}
