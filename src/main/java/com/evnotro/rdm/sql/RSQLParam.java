/*
 * Base for statement parameters, holding a BType code, a mode and a null flag. Every typed getter
 * and setter, and sendDataAtExec, throws RDMInvalidParameterTypeException unless a subclass
 * overrides it, so each subclass supports just the conversions it overrides. Subclasses must
 * supply send, which writes the value to an RPC, and set, which reads a returned value back into
 * the parameter.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidParameterTypeException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.UUID;

abstract public class RSQLParam {
    static final String invalidParamType    = "invalid parameter type";
    /**
     * BType code given by the subclass; RSQLNullParam uses tNOVAL, RSQLNStringParam tCHAR and
     * RSQLNClobParam tCLOB.
     */
    int                 type;
    /**
     * Set to 1 by the one-argument constructor; the no-argument subclass constructors pass 2 or 3
     * instead.
     */
    short               mode;
    /**
     * Cleared by both constructors and changed only through setNull, which RSQLNullParam.set calls
     * with true.
     */
    boolean             is_null;

    protected RSQLParam(int type) {
        this.type = type;
        this.mode = 1;
        is_null = false;
    }

    protected RSQLParam(int type, short mode) {
        this.type = type;
        this.mode = mode;
        is_null = false;
    }

    public boolean isNull() {
        return (is_null);
    }

    public void setNull(boolean is_null) {
        this.is_null = is_null;
    }

    public int getType() {
        return type;
    }

    public short getMode() {
        return mode;
    }

    /**
     * Apart from getInt, which is public, the typed getters and setters are package-private, so
     * only code in this package can call them.
     */
    String getString() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    byte[] getBytes() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    boolean getBoolean() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    byte getByte() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    short getShort() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    public int getInt() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    long getLong() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    float getFloat() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    double getDouble() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    int getDate() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    int getTime() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    int[] getTimestamp() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    BigDecimal getDecimal() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    UUID getGuid() throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    /**
     * Each setter rejects its value by default; a subclass that accepts a type must override the
     * matching setter.
     */
    void setBinary(byte[] barr) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setBool(boolean b) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setByte(byte b) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setDate(int d) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setDecimal(String str) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setDouble(double d) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setFloat(float f) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setGuid(String str) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setInt(int i) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setLong(long i) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setShort(short s) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setString(String str) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setTime(int t) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    void setTimestamp(int[] ts) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }

    /**
     * Writes the type code and then any value; RSQLNullParam writes the code alone.
     */
    abstract void send(RPC rpc) throws IOException;

    /**
     * Reads the value back from the RPC into the parameter; RSQLNStringParam stores the received
     * string.
     */
    abstract void set(RPC rpc) throws IOException;

    /**
     * RSQLNClobParam overrides this to push its reader to the statement in chunks.
     */
    void sendDataAtExec(RSQLStatement stmt) throws RDMException {
        throw new RDMInvalidParameterTypeException();
    }
}
