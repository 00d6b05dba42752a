package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Int parameter sent under type tag tINT32, the same tag RSQLIntColumn reads. The no-argument form is
 * the output holder of registerOutParameter; the engine writes its value back with setInt.
 */
public class RSQLIntParam extends RSQLParam {
    int i;

    public RSQLIntParam() {
        super(BType.tINT32, (short)3);
    }

    public RSQLIntParam(int i) {
        super(BType.tINT32);
        this.i = i;
    }

    @Override
    public String getString() throws RDMException {
        return Integer.toString(i);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromInt(i);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        return i != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        // Keeps the low 8 bits, as RSQLLongParam does: 300 gives 44.
        return (byte)i;
    }

    @Override
    public short getShort() throws RDMException {
        return (short)i;
    }

    @Override
    public int getInt() throws RDMException {
        return i;
    }

    @Override
    public long getLong() throws RDMException {
        return i;
    }

    @Override
    public float getFloat() throws RDMException {
        return i;
    }

    @Override
    public double getDouble() throws RDMException {
        return i;
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        return new BigDecimal(i);
    }

    @Override
    public void setShort(short s) throws RDMException {
        i = s;
    }

    @Override
    public void setInt(int i) throws RDMException {
        this.i = i;
    }

    @Override
    public void setLong(long l) throws RDMException {
        // Keeps the low 32 bits.
        i = (int)l;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tINT32);
        rpc.sendInt32(i);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        // Only the value is read, no type tag.
        i = rpc.getInt32();
    }
}
