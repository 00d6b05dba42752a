package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * Parameter whose bytes come from an InputStream, at most maxlen of them. It is typed tBLOB and is
 * sent either in chunks at execution or as one binary value (tag tBINARY) through send; both send the
 * bytes that getBytes reads once and caches.
 */
public class RSQLBlobParam extends RSQLParam {
    InputStream stream;
    long        maxlen;
    byte[]      data;

    public RSQLBlobParam(InputStream is) {
        super(BType.tBLOB);
        this.stream = is;
        // A maxlen of -1 leaves the length unbounded.
        this.maxlen = -1;
    }

    public RSQLBlobParam(InputStream is, long maxlen) {
        super(BType.tBLOB);
        this.stream = is;
        this.maxlen = maxlen;
    }

    public RSQLBlobParam(Blob blob) throws SQLException {
        super(BType.tBLOB);
        this.stream = blob.getBinaryStream();
        this.maxlen = -1;
    }

    /**
     * Gives the bytes as upper-case hexadecimal text, as RSQLBinaryParam does.
     */
    @Override
    public String getString() throws RDMException {
        return BinaryConverter.convertToString(getBytes());
    }

    @Override
    public byte[] getBytes() throws RDMException {
        if (data != null) {
            return data;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            long left = maxlen;
            int n;
            while (left != 0 && (n = stream.read(buf, 0,
                    left < 0 || left > buf.length ? buf.length : (int) left)) != -1) {
                baos.write(buf, 0, n);
                if (left > 0) {
                    left -= n;
                }
            }
            data = baos.toByteArray();
            return data;
        } catch (IOException e) {
            throw new RDMUnexpectedException(e.getMessage());
        }
    }

    @Override
    public void send(RPC rpc) throws IOException {
        try {
            rpc.sendInt32(BType.tBINARY);
            rpc.sendBytes(getBytes());
        } catch (RDMException e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public void set(RPC rpc) throws IOException {
        data = rpc.getBytes();
    }

    @Override
    public void sendDataAtExec(RSQLStatement stmt) throws RDMException {
        // At most 1024 bytes per chunk; an empty value sends nothing.
        byte[] barr = getBytes();
        for (int ii = 0; ii < barr.length; ii += 1024) {
            stmt.putData(BType.tBLOB, Arrays.copyOfRange(barr, ii, Math.min(barr.length, ii + 1024)));
        }
    }
}
