/*
 * Holds one time parameter for a statement in two forms: a clone of the caller's Time and its
 * encoded integer t from DateTimeConverter. getString reads the cloned Time, while the other
 * getters, the setters, set and send use only t. Any RDMException from encoding is turned into a
 * java.sql.SQLException through createSQLException, so constructors throw only the JDBC exception
 * type.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Calendar;

public class RSQLTimeParam extends RSQLParam {
    int t;
    Time time;

    /**
     * Passes mode 3 with no value; time stays null and t stays 0 until setInt, setTime or set
     * supplies a value.
     */
    public RSQLTimeParam() {
        super(BType.tTIME, (short)3);
    }

    public RSQLTimeParam(Time t) throws java.sql.SQLException {
        super(BType.tTIME);
        // Cloning means later changes to the caller's Time object do not reach this parameter.
        this.time = (Time)t.clone();
        try {
            this.t = DateTimeConverter.RTimeFromTime(t);
        }
        catch (RDMException e) {
            throw e.createSQLException();
        }
    }

    public RSQLTimeParam(short mode, Time tm) throws java.sql.SQLException {
        super(BType.tTIME, mode);
        time = (Time)tm.clone();
        try {
            this.t = DateTimeConverter.RTimeFromTime(tm);
        }
        catch (RDMException e) {
            throw e.createSQLException();
        }
    }
    /**
     * Encodes with the caller's Calendar instead of the one-argument DateTimeConverter overload.
     */
    public RSQLTimeParam(Time t, Calendar cal) throws java.sql.SQLException {
        super(BType.tTIME);
        this.time = (Time)t.clone();
        try {
            this.t = DateTimeConverter.RTimeFromTime(cal, t);
        }
        catch (RDMException e) {
            throw e.createSQLException();
        }
    }

    public RSQLTimeParam(short mode, Time tm, Calendar cal) throws java.sql.SQLException {
        super(BType.tTIME, mode);
        time = (Time)tm.clone();
        try {
            this.t = DateTimeConverter.RTimeFromTime(cal, tm);
        }
        catch (RDMException e) {
            throw e.createSQLException();
        }
    }

    public String getString()        throws RDMException { return time.toString(); }
    public byte[] getBytes()         throws RDMException { return BinaryConverter.convertFromTime(t); }
    public int getInt()              throws RDMException { return t; }
    /**
     * Widens t to long without any conversion.
     */
    public long getLong()            throws RDMException { return t; }
    public int getTime()             throws RDMException { return t; }
 
    /**
     * Timestamp form with date half 0 and time half t, the same order RSQLTimestampColumn keeps in
     * ts[0] and ts[1].
     */
    public int[] getTimestamp()      throws RDMException { 
        int[] ts = new int[2];
        ts[0]=0;
        ts[1]=t;
        return ts;
    }
    
    public BigDecimal getDecimal()   throws RDMException { return new BigDecimal(t); }

    public void setInt(int i)       throws RDMException { t = i; }
    public void setTime(int t)      throws RDMException { this.t = t; }

    public void send(RPC rpc) throws java.io.IOException {
        rpc.sendInt32(BType.tTIME);
        rpc.sendInt32(t);
    }

    /**
     * Reads a 32-bit value from rpc into t; time is not updated.
     */
    public void set(RPC rpc)  throws java.io.IOException {
        t = rpc.getInt32();
    }
}
