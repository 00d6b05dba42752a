/*
 * Holds one signed byte as a statement parameter. The getters widen or convert it for callers that
 * read it as another type. setByte replaces it, send writes the tag and then the byte, and set
 * overwrites it from an RPC reply.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Signed 8-bit parameter sent under type tag tINT8, the same tag RSQLByteColumn reads.
 */
public class RSQLByteParam extends RSQLParam {
    /**
     * The single value that every getter, send and set share; setByte and set overwrite it in
     * place.
     */
    byte b;

    public RSQLByteParam(byte b) {
        super(BType.tINT8);
        this.b = b;
    }

    @Override
    public String getString() throws RDMException {
        return Byte.toString(b);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromByte(b);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // Any nonzero byte is true, negatives such as -1 included.
        return b != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        return b;
    }

    @Override
    public short getShort() throws RDMException {
        // Widening keeps the sign, so (byte)0xFF gives -1.
        return b;
    }

    @Override
    public int getInt() throws RDMException {
        return b;
    }

    @Override
    public long getLong() throws RDMException {
        return b;
    }

    @Override
    public float getFloat() throws RDMException {
        // Every byte value from -128 to 127 is exact in a float, and in a double below, so nothing
        // is rounded.
        return b;
    }

    @Override
    public double getDouble() throws RDMException {
        return b;
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        return new BigDecimal(b);
    }

    @Override
    public void setByte(byte b) throws RDMException {
        this.b = b;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        // The tag goes out as a 32-bit int before the one-byte value and matches the tag the
        // constructor passed to RSQLParam.
        rpc.sendInt32(BType.tINT8);
        rpc.sendInt8(b);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        // Replaces the value with the byte that getInt8 reads from the RPC stream.
        b = rpc.getInt8();
    }
}
