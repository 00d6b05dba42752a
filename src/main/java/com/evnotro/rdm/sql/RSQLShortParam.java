/*
 * Carries a 16-bit statement parameter that can be set from Java values or from an RPC stream and
 * read back in several forms. Each constructor passes the tINT16 tag and an input/output setting
 * to RSQLParam. The numeric getters widen the value, and setInt and setLong narrow their argument
 * to 16 bits. send writes the tag and then the value; set reads only the value.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Short parameter sent under type tag tINT16, the same tag RSQLShortColumn writes.
 */
public class RSQLShortParam extends RSQLParam {
    short s;

    public RSQLShortParam() {
        // Leaves s at 0 and passes 3 as the second superclass argument; the value arrives later
        // through a setter or set(RPC).
        super(BType.tINT16, (short)3);
    }

    public RSQLShortParam(short s) {
        // Uses the one-argument superclass constructor, so the input/output setting is whatever
        // RSQLParam picks by default.
        super(BType.tINT16);
        this.s = s;
    }

    public RSQLShortParam(short inputOutputType, short s) {
        super(BType.tINT16, inputOutputType);
        this.s = s;
    }

    @Override
    public String getString() throws RDMException {
        return Short.toString(s);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromShort(s);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        return s != 0;
    }

    @Override
    public byte getByte() throws RDMException {
        return (byte)s;
    }

    @Override
    public short getShort() throws RDMException {
        return s;
    }

    @Override
    public int getInt() throws RDMException {
        return s;
    }

    @Override
    public long getLong() throws RDMException {
        return s;
    }

    @Override
    public float getFloat() throws RDMException {
        return s;
    }

    @Override
    public double getDouble() throws RDMException {
        return s;
    }

    @Override
    public int getDate() throws RDMException {
        // Returns the short unchanged as an int, with no date conversion; getTime below does the
        // same.
        return s;
    }

    @Override
    public int getTime() throws RDMException {
        return s;
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        return new BigDecimal(s);
    }

    @Override
    public void setShort(short s) throws RDMException {
        this.s = s;
    }

    @Override
    public void setInt(int s) throws RDMException {
        // The cast keeps the low 16 bits, so 70000 becomes 4464 (70000 - 65536); setLong behaves
        // the same, turning 65536 into 0.
        this.s = (short)s;
    }

    @Override
    public void setLong(long s) throws RDMException {
        this.s = (short)s;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tINT16);
        rpc.sendInt16(s);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        // Reads only the 16-bit value and no type tag, replacing whatever s held before.
        s = rpc.getInt16();
    }
}
