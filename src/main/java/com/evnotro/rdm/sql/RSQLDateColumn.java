/*
 * Wraps one date held in the engine's integer form and converts it only when asked. getDate hands
 * that integer and a Calendar to DateTimeConverter; the forms without a Calendar build one in the
 * default zone. getString, getObject and both text streams all go through getDate. getTimestamp
 * pairs the same integer with time 0. Every other getter except getInt refuses the read with
 * RDMInvalidColumnTypeException.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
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
 * Implementation of RSQLColumn for a date without a time of day.
 *
 */

public class RSQLDateColumn implements RSQLColumn {
    /**
     * Date in the internal integer form that DateTimeConverter converts and that is sent on the
     * wire.
     */
    int date;

    /**
     * dt is kept as given and is not converted here, so each date getter converts it afresh on
     * every call.
     */
    public RSQLDateColumn(int dt) {
        date = dt;
    }

    /**
     * Never null; null values use a separate column class.
     */
    public boolean isNull() throws RDMException {
        return false;
    }

    public String getString() throws RDMException {
        // yyyy-mm-dd
        return getDate().toString();
    }

    /**
     * A date has no byte-array, boolean or small-integer meaning, so these reads throw rather than
     * convert.
     */
    public byte[]  getBytes()  throws RDMException             { throw new RDMInvalidColumnTypeException(); }
    public boolean getBoolean() throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public byte    getByte()    throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public short   getShort()   throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    /**
     * Returns the internal value, not a converted date.
     */
    public int     getInt()     throws RDMException            { return date; }
    /**
     * Of the numeric getters only getInt answers; long, float and double reads throw like the
     * rest.
     */
    public long    getLong()    throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public float   getFloat()   throws RDMException            { throw new RDMInvalidColumnTypeException(); }
    public double  getDouble()  throws RDMException            { throw new RDMInvalidColumnTypeException(); }

    public BigDecimal getBigDecimal() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Date getDate() throws RDMException {
        // A new Calendar is built on each call from TimeZone.getDefault(), so a change to the
        // default zone affects later calls.
        return getDate(Calendar.getInstance(TimeZone.getDefault()));
    }

    public Date getDate(Calendar cal) throws RDMException {
        // The Calendar and the stored integer both go to DateTimeConverter, which builds the Date;
        // this column keeps no converted copy.
        return DateTimeConverter.DateFromRDate(cal, date);
    }

    public Time getTime() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Time getTime(Calendar cal) throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Timestamp getTimestamp() throws RDMException {
        // Same default-zone Calendar as getDate, built afresh per call.
        return getTimestamp(Calendar.getInstance(TimeZone.getDefault()));
    }

    public Timestamp getTimestamp(Calendar cal) throws RDMException {
        // The resulting timestamp pairs this date with the time 0, midnight.
        return DateTimeConverter.TimestampFromRTimestamp(cal, date, 0);
    }

    public UUID getUUID() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public InputStream getAsciiStream() throws RDMException {
        // Both text streams are built from getString, so they carry the same date text and fail
        // wherever getDate fails.
        return new StringInputStream(getString());
    }

    public InputStream getBinaryStream() throws RDMException {
        throw new RDMInvalidColumnTypeException();
    }

    public Reader getCharacterStream() throws RDMException {
        return new StringReader(getString());
    }

    public Object getObject() throws RDMException {
        // Returns a java.sql.Date in the default zone, not the raw integer that getInt gives.
        return getDate();
    }
}
