/*
 * Holds a timestamp as two encoded integers, ts[0] for the date half and ts[1] for the time half,
 * in the order readTimestamp returns them. getDate, getTime and getTimestamp convert one or both
 * halves through DateTimeConverter with the given Calendar, or a Calendar for the default time
 * zone. The string, stream and object forms come from getTimestamp, so they use the default zone
 * too. The numeric, boolean, binary, decimal and UUID getters throw RDMInvalidColumnTypeException.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
import com.evnotro.rdm.util.RPC;
import com.evnotro.rdm.util.StringInputStream;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Implementation of RSQLColumn.
 *
 */

public class RSQLTimestampColumn implements RSQLColumn {
    int[] ts;
    
    /**
     * Clones the array so later changes to the caller's array do not affect this column. The array
     * needs at least two elements, because the getters read ts[0] and ts[1].
     */
    public RSQLTimestampColumn(int[] ts) {
        this.ts = ts.clone();        
        
    }

    public RSQLTimestampColumn(Timestamp ts) throws RDMException {
        // Encodes both halves using a Calendar for the default time zone.
        this.ts = DateTimeConverter.RTimestampFromTimestamp(Calendar.getInstance(TimeZone.getDefault()), ts);              
    }

    public RSQLTimestampColumn(Timestamp ts, Calendar cal) throws RDMException {
    	this.ts = DateTimeConverter.RTimestampFromTimestamp(cal, ts);
    }
    
    public boolean isNull() throws RDMException {
        return false;
    }

    public String getString() throws RDMException {
        return getTimestamp().toString();
    }

    public byte[]  getBytes()  throws RDMException             { throw new RDMInvalidColumnTypeException(); }
    public boolean getBoolean() throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public byte    getByte()    throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public short   getShort()   throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public int     getInt()     throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public long    getLong()    throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public float   getFloat()   throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public double  getDouble()  throws RDMException            { throw new RDMInvalidColumnTypeException(); }

    public BigDecimal getBigDecimal() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Date getDate() throws RDMException {
        return getDate(Calendar.getInstance(TimeZone.getDefault()));
    }

    public Date getDate(Calendar cal) throws RDMException {
        // Uses only the date half; the time half is ignored.
        return DateTimeConverter.DateFromRDate(cal, ts[0]);
    }

    public Time getTime() throws RDMException {
        return getTime(Calendar.getInstance(TimeZone.getDefault()));
    }

    public Time getTime(Calendar cal) throws RDMException {
    	// Uses only the time half; the date half is ignored.
    	return DateTimeConverter.TimeFromRTime(cal, ts[1]);

    }

    public Timestamp getTimestamp() throws RDMException {
        return getTimestamp(Calendar.getInstance(TimeZone.getDefault()));
    }

    public Timestamp getTimestamp(Calendar cal) throws RDMException {
    	// Combines both halves, so it is the only conversion that keeps the full value.
    	return DateTimeConverter.TimestampFromRTimestamp(cal, ts[0], ts[1]);
    }

    public UUID getUUID() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public InputStream getAsciiStream() throws RDMException {
        return new StringInputStream(getString());
    }

    public InputStream getBinaryStream() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Reader getCharacterStream() throws RDMException {
        return new StringReader(getString());
    }

    /**
     * Returns a java.sql.Timestamp in the default zone.
     */
    public Object getObject() throws RDMException {
        return getTimestamp();
    }

    /**
     * Raw encoded date half, with no calendar conversion.
     */
    public int getInternalDate() {
        return ts[0];
    }

    public int getInternalTime() {
        return ts[1];
    }

    /**
     * Writes type tTIMESTAMP and then both halves, the layout createColumn reads for tTIMESTAMP.
     */
    public void send(RPC rpc) throws java.io.IOException {
        rpc.sendInt32(BType.tTIMESTAMP);
        rpc.sendInt32(ts[0]);
        rpc.sendInt32(ts[1]);
    }
}
