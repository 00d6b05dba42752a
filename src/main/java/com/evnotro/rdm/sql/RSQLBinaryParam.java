/*
 * Stores a caller's byte array as a statement parameter and serves every typed read by converting
 * that array on each call, so nothing is cached. The constructor, setBinary and set all replace
 * the reference outright, and since it is not copied, later changes the caller makes to the array
 * show up in every getter and in send. send and set are the two directions of the wire form, tag
 * then bytes out, bytes in.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.util.UUID;

/**
 * Binary parameter sent under type tag tBINARY as a length-prefixed byte array. getString gives the
 * upper-case hexadecimal text, the inverse of RSQLStringParam.getBytes. The other getters read the
 * bytes big-endian through BinaryConverter, which requires the exact size of the target type and
 * otherwise throws RDMConversionException.
 */
public class RSQLBinaryParam extends RSQLParam {
    /**
     * Holds the caller's array itself; every getter and send read it directly.
     */
    byte[] barr;

    public RSQLBinaryParam(byte[] barr) {
        super(BType.tBINARY);
        this.barr = barr;
    }

    @Override
    public String getString() throws RDMException {
        return BinaryConverter.convertToString(barr);
    }

    @Override
    public byte[] getBytes() throws RDMException {
        return barr;
    }

    @Override
    public boolean getBoolean() throws RDMException {
        return BinaryConverter.convertToBoolean(barr);
    }

    @Override
    public byte getByte() throws RDMException {
        return BinaryConverter.convertToByte(barr);
    }

    @Override
    public short getShort() throws RDMException {
        return BinaryConverter.convertToShort(barr);
    }

    @Override
    public int getInt() throws RDMException {
        return BinaryConverter.convertToInt(barr);
    }

    @Override
    public long getLong() throws RDMException {
        return BinaryConverter.convertToLong(barr);
    }

    @Override
    public float getFloat() throws RDMException {
        return BinaryConverter.convertToFloat(barr);
    }

    @Override
    public double getDouble() throws RDMException {
        return BinaryConverter.convertToDouble(barr);
    }

    /**
     * Returns the engine's internal day number (day 1 is 1970-01-01), not a java.sql.Date; the
     * four bytes are that number.
     */
    @Override
    public int getDate() throws RDMException {
        return BinaryConverter.convertToDate(barr);
    }

    @Override
    public int getTime() throws RDMException {
        return BinaryConverter.convertToTime(barr);
    }

    /**
     * The int[2] holds the internal date first, then the internal time in 1/10000 seconds.
     */
    @Override
    public int[] getTimestamp() throws RDMException {
        return BinaryConverter.convertToTimestamp(barr);
    }

    @Override
    public UUID getGuid() throws RDMException {
        return BinaryConverter.convertToGuid(barr);
    }

    @Override
    public void setBinary(byte[] barr) throws RDMException {
        this.barr = barr;
    }

    @Override
    public void send(RPC rpc) throws IOException {
        // The tag goes first, then sendBytes writes the array with its length prefix.
        rpc.sendInt32(BType.tBINARY);
        rpc.sendBytes(barr);
    }

    @Override
    public void set(RPC rpc) throws IOException {
        // Reads only the length-prefixed array, the part that follows the tag in send, and
        // replaces the stored reference.
        barr = rpc.getBytes();
    }
}
