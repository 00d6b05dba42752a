/*
 * Keeps one boolean that setBool or set can replace, and derives every numeric read from getByte.
 * send writes the type tag and then a single byte; set reads that byte back.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Boolean parameter sent under type tag tBOOL as one byte, 1 for true and 0 for false. The
 * numeric getters give 1 or 0.
 */
public class RSQLBoolParam extends RSQLParam {
    boolean b;

    public RSQLBoolParam(boolean b) {
        super(BType.tBOOL);
        this.b = b;
    }

    @Override
    public String getString() throws RDMException {
        return Boolean.toString(b);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        // One byte for the value, in the form that RSQLBinaryParam.getBoolean decodes.
        return BinaryConverter.convertFromBoolean(b);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        return b;
    }

    @Override
    public byte getByte() throws RDMException {
        return b ? (byte)1 : (byte)0;
    }

    @Override
    public short getShort() throws RDMException {
        // This and the following reads widen getByte, so true gives 1, 1L, 1.0f or 1.0.
        return getByte();
    }

    @Override
    public int getInt() throws RDMException {
        return getByte();
    }

    @Override
    public long getLong() throws RDMException {
        return getByte();
    }

    @Override
    public float getFloat() throws RDMException {
        return getByte();
    }

    @Override
    public double getDouble() throws RDMException {
        return getByte();
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        // The shared constants have scale 0, matching the integer forms above.
        return b ? BigDecimal.ONE : BigDecimal.ZERO;
    }

    @Override
    public void setBool(boolean b) throws RDMException {
        this.b = b;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tBOOL);
        // The same 1-or-0 byte that getByte returns.
        rpc.sendInt8(b ? (byte)1 : (byte)0);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        // Any nonzero byte is true, as in RSQLTCPRowSet.createColumn.
        b = rpc.getInt8() != 0;
    }
}
