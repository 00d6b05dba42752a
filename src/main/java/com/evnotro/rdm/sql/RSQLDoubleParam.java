/*
 * Holds one double parameter. The getters read it as other types, and getDecimal turns finite
 * values into a BigDecimal. setDouble and set replace the value, and send writes the tag and then
 * the double.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMConversionException;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * 64-bit floating point parameter sent under type tag tDOUBLE, the same tag RSQLDoubleColumn reads.
 * The integer getters narrow with a Java cast, dropping the fraction.
 */
public class RSQLDoubleParam extends RSQLParam {
    double d;

    public RSQLDoubleParam(double d) {
        super(BType.tDOUBLE);
        this.d = d;
    }

    @Override
    public String getString() throws RDMException {
        return Double.toString(d);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromDouble(d);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // NaN is unequal to 0 and reads as true, while -0.0 equals 0 and reads as false.
        return d != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        // Truncates toward zero and keeps the low bits, so 300.5 gives 44 and NaN gives 0.
        return (byte)d;
    }

    @Override
    public short getShort() throws RDMException {
        return (short)d;
    }

    @Override
    public int getInt() throws RDMException {
        // Out-of-range values saturate rather than wrap: 1e10 gives Integer.MAX_VALUE and NaN
        // gives 0.
        return (int)d;
    }

    @Override
    public long getLong() throws RDMException {
        return (long)d;
    }

    @Override
    public float getFloat() throws RDMException {
        // Rounds to the nearest float; magnitudes beyond the float range give an infinity.
        return (float)d;
    }

    @Override
    public double getDouble() throws RDMException {
        return d;
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        // NaN and the infinities have no decimal form.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new RDMConversionException("Invalid decimal: " + d);
        }
        // valueOf goes through Double.toString, so 0.1 gives 0.1 rather than its binary expansion.
        return BigDecimal.valueOf(d);
    }

    @Override
    public void setDouble(double d) throws RDMException {
        this.d = d;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tDOUBLE);
        // The 32-bit tag precedes the value, matching the tag the constructor gave RSQLParam.
        rpc.sendDouble(d);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        // Replaces the value with the double read from the RPC stream.
        d = rpc.getDouble();
    }
}
