/*
 * Carries a text statement parameter that is read back as typed values by parsing the text on
 * demand. getDate, getTime and getTimestamp first parse with the java.sql valueOf methods, then
 * hand the result to DateTimeConverter to get the integer encodings. setString replaces the text
 * without checking it. send writes the tCHAR tag and then the string, while set reads just the
 * string from an RPC stream.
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
 * String parameter sent under type tag tCHAR. The numeric, date and UUID getters parse str on every
 * call, so malformed text fails at read time, not when set.
 */
public class RSQLStringParam extends RSQLParam {
    String str;

    public RSQLStringParam() {
        // Leaves str null and passes 2 as the second superclass argument; until setString or
        // set(RPC) runs, getString returns null.
        super(BType.tCHAR, (short)2);
    }

    public RSQLStringParam(String str) {
        super(BType.tCHAR);
        this.str = str;
    }

    public RSQLStringParam(short inOutParam, String str) {
        super(BType.tCHAR, inOutParam);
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
        // Boolean.valueOf gives true only for "true" in any letter case; every other text, null
        // included, gives false.
        return Boolean.valueOf(str).booleanValue();
    }

    @Override
    public byte getByte() throws RDMException {
        // Byte.valueOf follows parseByte rules, so "300" or "abc" throws NumberFormatException.
        return Byte.valueOf(str).byteValue();
    }

    @Override
    public short getShort() throws RDMException {
        return Short.valueOf(str).shortValue();
    }

    @Override
    public int getInt() throws RDMException {
        return Integer.valueOf(str).intValue();
    }

    @Override
    public long getLong() throws RDMException {
        return Long.valueOf(str).longValue();
    }

    @Override
    public float getFloat() throws RDMException {
        return Float.valueOf(str).floatValue();
    }

    @Override
    public double getDouble() throws RDMException {
        return Double.valueOf(str).doubleValue();
    }

    @Override
    public int getDate() throws RDMException {
        // Two steps: the text becomes a java.sql.Date through valueOf, which requires
        // yyyy-[m]m-[d]d, and DateTimeConverter then turns that into an int.
        return DateTimeConverter.RDateFromDate(Date.valueOf(str));
    }

    @Override
    public int getTime() throws RDMException {
        return DateTimeConverter.RTimeFromTime(Time.valueOf(str));
    }

    @Override
    public int[] getTimestamp() throws RDMException {
        // The timestamp encoding is an int array, built by DateTimeConverter from the parsed
        // Timestamp.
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
    public void setString(String s) throws RDMException {
        this.str = s;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tCHAR);
        rpc.sendString(str);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        // Reads only the string body and no type tag, replacing the current text.
        str = rpc.getString();
    }
}
