package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMConversionException;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 32-bit floating point parameter sent under type tag tFLOAT, the same tag RSQLFloatColumn reads.
 * The integer getters narrow with a Java cast, dropping the fraction.
 */
public class RSQLFloatParam extends RSQLParam {
    float f;

    public RSQLFloatParam(float f) {
        super(BType.tFLOAT);
        this.f = f;
    }

    @Override
    public String getString() throws RDMException {
        return Float.toString(f);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromFloat(f);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        return f != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        return (byte)f;
    }

    @Override
    public short getShort() throws RDMException {
        return (short)f;
    }

    @Override
    public int getInt() throws RDMException {
        return (int)f;
    }

    @Override
    public long getLong() throws RDMException {
        return (long)f;
    }

    @Override
    public float getFloat() throws RDMException {
        return f;
    }

    @Override
    public double getDouble() throws RDMException {
        return f;
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        // NaN and the infinities have no decimal form. The text form keeps 0.1F as 0.1 rather
        // than its binary expansion.
        if (Float.isNaN(f) || Float.isInfinite(f)) {
            throw new RDMConversionException("Invalid decimal: " + f);
        }
        return new BigDecimal(Float.toString(f));
    }

    @Override
    public void setFloat(float f) throws RDMException {
        this.f = f;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tFLOAT);
        rpc.sendFloat(f);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        f = rpc.getFloat();
    }
}
