/*
 * Holds a timestamp parameter in two forms: a cloned java.sql.Timestamp, used only for text, and a
 * two-int array that DateTimeConverter derives from that timestamp and a Calendar. The array backs
 * the byte, date, time and copy getters and the RPC exchange: send writes the type tag and then
 * both ints, and set reads the two ints back into the array in place. Constructors given no
 * Calendar use one in the JVM default time zone. Any RDMException from the conversion is rethrown
 * as an SQLException.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

public class RSQLTimestampParam extends RSQLParam {
    /**
     * Index 0 is what getDate returns and index 1 is what getTime returns; getBytes, send and set
     * keep that same order.
     */
    int[] ts;
    /**
     * Only getString reads this field; setTimestamp and set replace ts without touching it, so
     * after either call the two forms can differ.
     */
    java.sql.Timestamp timestamp;

    public RSQLTimestampParam() {
        super(BType.tTIMESTAMP, (short) 3);
    }

    public RSQLTimestampParam(java.sql.Timestamp ts) throws java.sql.SQLException {
        super(BType.tTIMESTAMP);
        // Cloned so that later changes to the caller's Timestamp do not reach this parameter.
        this.timestamp = (java.sql.Timestamp) ts.clone();
        try {
            this.ts = DateTimeConverter.RTimestampFromTimestamp(Calendar.getInstance(TimeZone.getDefault()), ts);
        } catch (RDMException ex) {
            throw ex.createSQLException();
        }
    }

    public RSQLTimestampParam(short mode, java.sql.Timestamp ts) throws java.sql.SQLException {
        super(BType.tTIMESTAMP, mode);
        this.timestamp = (java.sql.Timestamp) ts.clone();
        try {
            this.ts = DateTimeConverter.RTimestampFromTimestamp(Calendar.getInstance(TimeZone.getDefault()), ts);
        } catch (RDMException ex) {
            throw ex.createSQLException();
        }
    }

    public RSQLTimestampParam(java.sql.Timestamp ts, Calendar cal) throws java.sql.SQLException {
        super(BType.tTIMESTAMP);
        this.timestamp = (java.sql.Timestamp) ts.clone();
        try {
            this.ts = DateTimeConverter.RTimestampFromTimestamp(cal, ts);
        } catch (RDMException ex) {
            throw ex.createSQLException();
        }
    }

    public RSQLTimestampParam(short mode, java.sql.Timestamp ts, Calendar cal) throws java.sql.SQLException {
        super(BType.tTIMESTAMP, mode);
        this.timestamp = (java.sql.Timestamp) ts.clone();
        try {
            this.ts = DateTimeConverter.RTimestampFromTimestamp(cal, ts);
        } catch (RDMException ex) {
            throw ex.createSQLException();
        }
    }

    public String getString() throws RDMException {
        return this.timestamp.toString();
    }

    public byte[] getBytes() throws RDMException {
        return BinaryConverter.convertFromTimestamp(this.ts);
    }

    public int getDate() throws RDMException {
        return this.ts[0];
    }

    public int getTime() throws RDMException {
        return this.ts[1];
    }

    public int[] getTimestamp() throws RDMException {
        return this.ts.clone();
    }

    public void setTimestamp(int[] ts) throws RDMException {
        // Stores a copy, so the caller can reuse or change its array afterwards without affecting
        // this parameter.
        this.ts = ts.clone();
    }

    public void send(RPC rpc) throws IOException {
        rpc.sendInt32(BType.tTIMESTAMP);
        rpc.sendInt32(this.ts[0]);
        rpc.sendInt32(this.ts[1]);
    }

    public void set(RPC rpc) throws IOException {
        // Writes into the existing array, so ts must already hold one, either from a Timestamp
        // constructor or from setTimestamp.
        this.ts[0] = rpc.getInt32();
        this.ts[1] = rpc.getInt32();
    }
}
