package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnTypeException;
import com.evnotro.rdm.util.RPC;
import com.evnotro.rdm.util.StringInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

/**
* This class implements the RSQLColumn interface for an 64 bit long type.
*/

public class RSQLLongColumn implements RSQLColumn {
    /**
     * A primitive long, so this column is never SQL NULL.
     */
    long l;
    
    /**
     * Construct an <code>RSQLColumn</code> from a long value.
     * @param l - an <code>long</code> value.
     * 
     */
    public RSQLLongColumn(long l) {
	this.l = l;
    }
    
    /**
     * Test to see if this <code>RSQLColumn</code> is null.
     * @return <code>boolean</code> false - a long column always contains a value.
     * 
     * @exception throws RDMException - the underlying <code>RSQLColumn</code> is
     * invalid.
     */
    public boolean isNull() throws RDMException {
	return false;
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>String</code>.
     * @return <code>String</code> - the contents of this column as a <code>String</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public String getString() throws RDMException
    {
	// Plain decimal with a leading '-' for negatives, e.g. -42 gives "-42". Both stream getters
	// reuse this text.
	return Long.toString(l);
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>byte[]</code>.
     * @return <code>byte[]</code> - the contents of this column as a <code>byte[]</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public byte[] getBytes() throws RDMException {
	// No byte form is offered here, while RSQLLongParam.getBytes converts the same kind of value.
	throw new RDMInvalidColumnTypeException();
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>boolean</code>.
     * @return <code>boolean</code> - the contents of this column as a <code>boolean</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public boolean getBoolean() throws RDMException {
	// Any nonzero value is true, e.g. -1 and 2 both give true.
	return (l != 0 ? true : false);
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>byte</code>.
     * @return <code>byte</code> - the contents of this column as a <code>byte</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public byte getByte() throws RDMException
    {
        // Narrowing keeps the low 8 bits without a range check: 300 gives 44 and 128 gives -128.
        return (byte)l;
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>short</code>.
     * @return <code>short</code> - the contents of this column as a <code>short</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public short getShort() throws RDMException
    {
        // Only the low 16 bits are kept, so 70000 gives 4464.
        return (short)l;
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to an <code>int</code>.
     * @return <code>int</code> - the contents of this column as an <code>int</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public int getInt() throws RDMException
    {
        // Only the low 32 bits are kept, so 4294967301 (2^32 + 5) gives 5.
        return (int)l;
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>long</code>.
     * @return <code>long</code> - the contents of this column as a <code>long</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public long getLong() throws RDMException
    {
        return l;
    }

    /**
     * Convert the <code>RSQLColumn</code> to a <code>float</code>.
     * @return <code>float</code> - the contents of this column as a <code>float</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public float getFloat() throws RDMException
    {
        // A float holds 24 significant bits, so larger values round: 16777217 gives 16777216.0.
        return l;
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>double</code>.
     * @return <code>double</code> - the contents of this column as a <code>double</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public double getDouble() throws RDMException
    {
        // A double holds 53 significant bits, so 9007199254740993 gives 9007199254740992.0.
        return l;
    }

    /**
     * Convert the <code>RSQLColumn</code> to a <code>BigDecimal</code>.
     * @return <code>BigDecimal</code> - the contents of this column as a <code>BigDecimal</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public BigDecimal getBigDecimal() throws RDMException
    {
        // BigDecimal(long) is exact with scale 0, so no digits are lost.
        return new BigDecimal(l);
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>Date</code>.
     * @return <code>Date</code> - the contents of this column as a <code>Date</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public Date getDate() throws RDMException
    {
        throw new RDMInvalidColumnTypeException();
    }

    /**
     * Convert the <code>RSQLColumn</code> to a <code>Date</code>.
     * @return <code>Date</code> - the contents of this column as a <code>Date</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public Date getDate(Calendar cal) throws RDMException
    {
        throw new RDMInvalidColumnTypeException();
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>Time</code>.
     * @return <code>Time</code> - the contents of this column as a <code>Time</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public Time getTime() throws RDMException
    {
        throw new RDMInvalidColumnTypeException();
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>Time</code>.
     * @return <code>Time</code> - the contents of this column as a <code>Time</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public Time getTime(Calendar cal) throws RDMException
    {
        throw new RDMInvalidColumnTypeException();
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>Timestamp</code>.
     * @return <code>Timestamp</code> - the contents of this column as a <code>Timestamp</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public Timestamp getTimestamp() throws RDMException
    {
        throw new RDMInvalidColumnTypeException();
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a <code>Timestamp</code>.
     * @return <code>Timestamp</code> - the contents of this column as a <code>Timestamp</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public Timestamp getTimestamp(Calendar cal) throws RDMException
    {
        throw new RDMInvalidColumnTypeException();
    }

    /**
     * Convert the <code>RSQLColumn</code> to a <code>UUID</code>.
     * @return <code>UUID</code> - the contents of this column as a <code>UUID</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public UUID getUUID() throws RDMException
    {
        throw new RDMInvalidColumnTypeException();
    }
    
 
    /**
     * Convert the <code>RSQLColumn</code> to an ASCII stream.
     * @return - <code>InputStream</code> - the contents of this column as a InputStream
     * @throws RDMException - if the column cannot be represented as a stream.
     */
    public InputStream getAsciiStream() throws RDMException
    {
        // The decimal text holds only digits and '-', so every character is ASCII.
        return new StringInputStream(getString());
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a Binary stream.
     * @return - <code>InputStream</code> - the contents of this column as a InputStream
     * @throws RDMException - if the column cannot be represented as a stream.
     */
    public InputStream getBinaryStream() throws RDMException
    {
        throw new RDMInvalidColumnTypeException();
    }
    
    /**
     * Convert the <code>RSQLColumn</code> to a character stream.
     * @return - <code>Reader</code> - the contents of this column as a Reader
     * @throws RDMException - if the column cannot be represented as a stream.
     */
    public Reader getCharacterStream() throws RDMException
    {
        return new StringReader(getString());
    }
    
    
    /**
     * Convert the <code>RSQLColumn</code> to an <code>Object</code>.
     * @return <code>Object</code> - the contents of this column as an <code>Object</code>.
     * 
     * @exception throws RDMException - if this column cannot be converted
     * to the specified type.
     */
    public Object getObject() throws RDMException
    {
        // Autoboxed to a Long.
        return l;
    }
    
    /**
     * Write the <code>RSQLLongColumn</code> by using the specified RPC stream.
     * @param rpc - a <code>RPC</code> to use to write this object.
     * @throws IOException
     */
     public void send(RPC rpc) throws IOException
     {
         /* the long column type code */
         rpc.sendInt32(BType.tINT64);
         // The 8-byte value follows the type code, and a reader must take them in that order.
         rpc.sendInt64(l);
     }
    
}
