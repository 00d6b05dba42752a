/*
 * Holds a parameter value as a Java String tagged tCHAR and converts it on request with the
 * standard parse methods of the wrapper, date, BigDecimal and UUID classes. send writes the tCHAR
 * code and then the string. set replaces str with the string read back from the RPC, so later
 * getters see the returned value.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.UUID;

/**
 * Parameter holding a String as type tCHAR. Each conversion parses str again on every call.
 */
public class RSQLNStringParam extends RSQLParam {
    String str;

    /**
     * Mode 2, with str left null until set assigns it.
     */
    public RSQLNStringParam() {
        super(BType.tCHAR, (short) 2);
    }

    public RSQLNStringParam(String str) {
        // The one-argument base constructor gives mode 1.
        super(BType.tCHAR);
        this.str = str;
    }

    public RSQLNStringParam(short mode, String str) {
        super(BType.tCHAR, mode);
        this.str = str;
    }

    @Override
    public String getString() throws RDMException {
        return str;
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromString(str);
    }

    @Override
    public boolean getBoolean() throws RDMException {
        // Boolean.valueOf yields true only for "true" in any letter case; any other text, or null,
        // gives false rather than an error.
        return Boolean.valueOf(str);
    }

    @Override
    public byte getByte() throws RDMException {
        // Text that is not a number in range, for example "300" for a byte, throws the unchecked
        // NumberFormatException, not an RDMException.
        return Byte.valueOf(str);
    }

    @Override
    public short getShort() throws RDMException {
        return Short.valueOf(str);
    }

    @Override
    public int getInt() throws RDMException {
        // A null str also fails here with NumberFormatException, because of the unboxing of
        // Integer.valueOf.
        return Integer.valueOf(str);
    }

    @Override
    public long getLong() throws RDMException {
        return Long.valueOf(str);
    }

    @Override
    public float getFloat() throws RDMException {
        return Float.valueOf(str);
    }

    @Override
    public double getDouble() throws RDMException {
        return Double.valueOf(str);
    }

    @Override
    public int getDate() throws RDMException {
        // Date.valueOf accepts only yyyy-[m]m-[d]d and throws IllegalArgumentException on any
        // other form.
        return DateTimeConverter.RDateFromDate(Date.valueOf(str));
    }

    @Override
    public int getTime() throws RDMException {
        return DateTimeConverter.RTimeFromTime(Time.valueOf(str));
    }

    @Override
    public int[] getTimestamp() throws RDMException {
        return DateTimeConverter.RTimestampFromTimestamp(Timestamp.valueOf(str));
    }

    @Override
    public BigDecimal getDecimal() throws RDMException {
        return new BigDecimal(str);
    }

    @Override
    public UUID getGuid() throws RDMException {
        return UUID.fromString(str);
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tCHAR);
        rpc.sendString(str);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        this.str = rpc.getString();
    }
}
