/*
 * Wraps one time-of-day value, stored in the integer form that DateTimeConverter produces and
 * reads. Conversions to Time and Timestamp go through DateTimeConverter, using the given Calendar
 * or a Calendar for the default time zone. The string, stream and object forms come from getTime,
 * so they also use the default zone. getInt and getInternalTime return the raw integer, while the
 * date, UUID, binary and other numeric getters throw RDMInvalidColumnTypeException.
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

public class RSQLTimeColumn implements RSQLColumn {
    /**
     * Encoded time value; what the integer means is defined by DateTimeConverter, not by this
     * class.
     */
    int time;

    /**
     * Takes an already-encoded value, as createColumn reads it from the wire, with no conversion.
     */
    public RSQLTimeColumn(int tm) {
        time = tm;
    }

    /**
     * Encodes tm using a Calendar for the JVM's default time zone.
     */
    public RSQLTimeColumn(Time tm) throws RDMException {
        time = DateTimeConverter.RTimeFromTime(Calendar.getInstance(TimeZone.getDefault()), tm);
    }

    public RSQLTimeColumn(Time tm, Calendar cal) throws RDMException {
    	time = DateTimeConverter.RTimeFromTime(cal, tm);
    }
    
    public boolean isNull() throws RDMException {
        return false;
    }

    public String getString() throws RDMException {
        // The text is built from the Time in the default zone, not from the raw integer.
        return getTime().toString();
    }

    public byte[]  getBytes()  throws RDMException             { throw new RDMInvalidColumnTypeException(); }
    public boolean getBoolean() throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public byte    getByte()    throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public short   getShort()   throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    /**
     * Returns the encoded integer unchanged, not a converted clock value.
     */
    public int     getInt()     throws RDMException            { return time; }
    public long    getLong()    throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public float   getFloat()   throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public double  getDouble()  throws RDMException            { throw new RDMInvalidColumnTypeException(); }

    public BigDecimal getBigDecimal() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Date getDate() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Date getDate(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Time getTime() throws RDMException {
    	return getTime(Calendar.getInstance(TimeZone.getDefault()));
    }

    public Time getTime(Calendar cal) throws RDMException {
    	return DateTimeConverter.TimeFromRTime(cal, time);
    }

    public Timestamp getTimestamp() throws RDMException {
        return getTimestamp(Calendar.getInstance(TimeZone.getDefault()));
    }

    public Timestamp getTimestamp(Calendar cal) throws RDMException {
    	// Passes a fixed date half of 1 with the stored time, so the date part of the result does
    	// not come from this column.
    	return DateTimeConverter.TimestampFromRTimestamp(cal, 1, time);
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
     * Returns a java.sql.Time in the default zone.
     */
    public Object getObject() throws RDMException {
        return getTime();
    }

    public int getInternalTime() {
        return time;
    }

    /**
     * Writes type tTIME and then the value, the same layout that createColumn reads back into this
     * class.
     */
    public void send(RPC rpc) throws java.io.IOException {
        rpc.sendInt32(BType.tTIME);
        rpc.sendInt32(time);
    }
}
