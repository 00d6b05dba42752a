package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.BinaryConverter;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RPC;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Calendar;

/**
 * Date parameter that keeps both the given Date, used by getString, and its internal integer form
 * d, which is what gets sent under type tag tDATE.
 */
public class RSQLDateParam extends RSQLParam {
    int d;
    Date date;

    public RSQLDateParam(Date d) throws java.sql.SQLException {
        super(BType.tDATE);
        // Cloned so that later changes to the caller's Date do not alter this parameter.
        this.date = (Date)d.clone();
        try {
            this.d = DateTimeConverter.RDateFromDate(d);
        }
        catch (RDMException e) {
            throw e.createSQLException();
        }
    }

    public RSQLDateParam(Date d, Calendar cal) throws java.sql.SQLException {
        super(BType.tDATE);
        this.date = (Date)d.clone();
        try {
            this.d = DateTimeConverter.RDateFromDate(cal, d);
        }
        catch (RDMException e) {
            throw e.createSQLException();
        }
    }

    public String getString()        throws RDMException { return date.toString(); }
    public byte[] getBytes()         throws RDMException { return BinaryConverter.convertFromDate(d); }
    public int getInt()              throws RDMException { return d; }
    public long getLong()            throws RDMException { return d; }
    public int getDate()             throws RDMException { return d; }

    public int[] getTimestamp()      throws RDMException {
        int[] ts = new int[2];
        ts[0]=d;
        ts[1]=0;
        // Date part d and time part 0 (midnight), the order of RSQLTimestampColumn's ts.
        return ts;
    }

    public BigDecimal getDecimal()   throws RDMException { return new BigDecimal(d); }

    /**
     * setInt, setDate and set change d but not date, so getString still reports the constructor's
     * value.
     */
    public void setInt(int i)       throws RDMException { d = i; }
    public void setDate(int d)      throws RDMException { this.d = d; }

    public void send(RPC rpc) throws java.io.IOException {
        rpc.sendInt32(BType.tDATE);
        rpc.sendInt32(d);
    }

    public void set(RPC rpc)  throws java.io.IOException {
        d = rpc.getInt32();
    }
}
