package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnException;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

/**
 * Holds a single row: getters take one-based column numbers and subtract one, while setters take
 * zero-based array slots. Each slot starts null and must be filled by a setter before a getter
 * reads it.
 */
public class RSQLJNIRowSet implements RSQLRowSet
{
    /**
     * Function used to read column data from the native statement
     * @param stmtHandle the native statement handle
     * @param col the column number
     * @param uno the uno value of the row
     * @param id the object id of the row
     * @param data the buffer receiving the data
     * @return the value returned by the native call
     */
    private native int rdmStmtGetData(long stmtHandle, short col, short uno,
                                      long id, byte[] data);

    int numcols;                    //number of columns returned in the row
    RSQLColumn columns[];           //Column values for the row
    RSQLJNIStatement stmt;          //statement that returned the resultset
    short  uno;
    long   objId;
    /**
     * Instantiates a new RSQLJNIRowSet instance.
     * @param s the RSQLJNIStatement resultset
     * @throws RDMException
     */
    public RSQLJNIRowSet(RSQLJNIStatement s, int rowNum, short unoVal, long objIdVal)
    throws RDMException
    {
        // JNI failures such as a missing native library arrive as Error. They are turned into
        // RDMException so callers deal with one exception type.
        try {
            if (s == null)
            throw new RDMSQLException();
            
            stmt = s;	 
            uno = unoVal;
            objId = objIdVal;
            // The column count is read once when the row is built. A later change in the
            // statement's count does not affect this row.
            numcols = stmt.getNumCols();
            columns = new RSQLColumn[s.getNumCols()];
        } catch (Error ee) {
            throw handleJNIError(ee);
        }
    }
    
    /**
     * Constructor for auto generated keys
     * @throws RDMException
     */
    public RSQLJNIRowSet(RSQLJNIStatement s, long key)
    throws RDMException
    {
        try {
            if (s == null)
            throw new RDMSQLException();
            
            stmt = s;
            // A generated-key row has exactly one column, and uno -1 with objId 0 are the values
            // this row passes to getData.
            uno = -1;
            objId = 0;
            numcols = 1;
            columns = new RSQLColumn[numcols];
            
            // The key goes into slot 0, so callers read it back with getLong(1).
            setLong(0, key);
        } catch (Error ee) {
            throw handleJNIError(ee);
        }
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getData(int, byte[])
     */
    public int getData(int col, byte[] b)
    throws RDMException
    {
        int retval;
        try {
            // Native reads are serialized on the statement's getRsql() object, so they never
            // overlap with other code that locks the same object.
            synchronized (stmt.getRsql()) {
                // The column number is narrowed to short, so values above 32767 wrap. uno and
                // objId tell the native call which row to read.
                retval = rdmStmtGetData(stmt.getStmtHandle(), (short) col, uno, objId, b);
            }
        } catch (Error ee) {
            throw handleJNIError( ee);
        }
        return retval;
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getNumCols()
     */
    public int getNumCols()
    {
        return numcols;
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getNumRows()
     */
    public int getNumRows()
    {
        // Always exactly one row.
        return 1;
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#isNull(int)
     */
    public boolean isNull(int col)
    throws RDMException
    {
        validateCol(col);
        // A slot that was never set yields a NullPointerException here.
        return columns[col - 1].isNull();
    }
    
    /**
     * Accepts only 1 through numcols. numcols equals columns.length, so a column that passes this
     * check is a valid index once one is subtracted. Column 0 is rejected.
     */
    private void validateCol( int col) throws RDMException
    {
        //is the column number in range?
	    if (col < 1 || col > numcols)
            throw new RDMInvalidColumnException();
    }
    
    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getAsciiStream(int)
     */
    public InputStream getAsciiStream(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getAsciiStream();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getBinaryStream(int)
     */
    public InputStream getBinaryStream(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getBinaryStream();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getBoolean(int)
     */
    public boolean getBoolean(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getBoolean();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getByte(int)
     */
    public byte getByte(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getByte();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getBytes(int)
     */
    public byte[] getBytes(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getBytes();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getCharacterStream(int)
     */
    public Reader getCharacterStream(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getCharacterStream();
    }


    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getShort(int)
     */
    public short getShort(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getShort();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getInt(int)
     */
    public int getInt(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getInt();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getLong(int)
     */
    public long getLong(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getLong();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getFloat(int)
     */
    public float getFloat(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getFloat();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getDouble(int)
     */
    public double getDouble(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getDouble();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getBigDecimal(int)
     */
    public BigDecimal getBigDecimal(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getBigDecimal();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getDate(int)
     */
    public Date getDate(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getDate();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getDate(int, Calendar)
     */
    public Date getDate(int col, Calendar cal)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getDate(cal);
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getTime(int)
     */
    public Time getTime(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getTime();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getTime(int, Calendar)
     */
    public Time getTime(int col, Calendar cal)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getTime(cal);
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getTimestamp(int)
     */
    public Timestamp getTimestamp(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getTimestamp();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getTimestamp(int, Calendar)
     */
    public Timestamp getTimestamp(int col, Calendar cal)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getTimestamp(cal);
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getUUID(int)
     */
    public UUID getUUID(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getUUID();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getString(int)
     */
    public String getString(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getString();
    }

    /* (non-Javadoc)
     * @see com.evnotro.rdm.sql.RSQLRowSet#getObject(int)
     */
    public Object getObject(int col)
    throws RDMException
    {
        validateCol(col);
        return columns[col - 1].getObject();
    }

    /**
     * Sets the Column to null
     * @param col The Column to set
     */
    public void setNull(int col)
    {
        // Setters do no range check. A slot outside 0..numcols-1 throws
        // ArrayIndexOutOfBoundsException instead of RDMInvalidColumnException. Any column already
        // in the slot is replaced.
        columns[col] = new RSQLNullColumn();
    }
        
    /**
     * Sets the Column to be a ascii/byte stream
     * @param col The Column to set
     * @param s the String to be placed in the column. The input stream is of type ascii which has a 1-to-1 mapping of java characters
     */
    public void setString(int col, String s, int maxFieldSize)
    {
        columns[col] = new RSQLStringColumn( s, maxFieldSize );
    }
        
    /**
     * Sets the Column to be a binary stream
     * @param col The Column to set
     * @param b the byte[] to be placed in the Column
     */
    public void setBytes(int col, byte[] b, int maxFieldSize)
    {
        columns[col] = new RSQLBinaryColumn( b, maxFieldSize );
    }
        
    /**
     * Sets the Column to be a boolean value
     * @param col The Column to set
     * @param b the boolean to be set as the Column value
     */
    public void setBool(int col, boolean b)
    {
        columns[col] = new RSQLBoolColumn( b );
    }
        
    /**
     * Sets the Column to be a byte value
     * @param col The Column to set
     * @param b the byte to be placed in the Column
     */
    public void setByte(int col, byte b)
    {
        columns[col] = new RSQLByteColumn( b );
    }
        
    /**
     * Sets the Column to be a short value
     * @param col The Column to set
     * @param s the short to be placed in the Column
     */
    public void setShort(int col, short s)
    {
        columns[col] = new RSQLShortColumn( s );
    }
        
    /**
     * Sets the Column to be a RDM Integer value
     * @param col The Column to set
     * @param s the integer to be placed in the Column
     */
    public void setInt(int col, int s)
    {
        columns[col] = new RSQLIntColumn( s );
    }
        
    /**
     * Sets the Column to be a RDM BigInt value
     * @param col The Column to set
     * @param s the BigInt value to be placed in the Column
     */
    public void setLong(int col, long s)
    {
        columns[col] = new RSQLLongColumn( s );
    }
        
    /**
     * Sets the Column to be a float value
     * @param col The Column to set
     * @param s the float to be placed in the Column
     */
    public void setFloat(int col, float s)
    {
        columns[col] = new RSQLFloatColumn( s );
    }
        
    /**
     * Sets the Column to be a double value
     * @param col The Column to set
     * @param s the double to be placed in the Column
     */
    public void setDouble(int col, double s)
    {
        columns[col] = new RSQLDoubleColumn( s );
    }
        
    /**
     * Sets the Column to be a RDM Date value
     * @param col the Column to set
     * @param tm the rdmDate value to insert in the Column
     */
    public void setDate(int col, int tm)
    {
        columns[col] = new RSQLDateColumn( tm );
    }
        
    /**
     * Sets the Column to be a RDM Time value
     * @param col the Column to set
     * @param tm the rdmTime value to insert in the Column See RDM C API documentation for details on rdmTime
     */
    public void setTime(int col, int tm)
    {
        columns[col] = new RSQLTimeColumn( tm );
    }
        
    /**
     * Sets the Column to be a RDM Timestamp value
     * @param col the Column to set
     * @param ts the timestamp values to insert in the Column
     */
    public void setTimestamp(int col, int[] ts)
    {
        columns[col] = new RSQLTimestampColumn( ts );
    }
        
    /**
     * Sets the Column to be a RDM Decimal value
     * @param col The Column to set
     * @param s the RDM Decimal string to be placed in the Column. See RDM C API documentation for data format of RDM Decimal String
     */
    public void setDecimal(int col, String s)
    {
        // An unparsable string throws NumberFormatException unwrapped, not RDMException.
        columns[col] = new RSQLDecimalColumn(new BigDecimal(s) );
    }
        
    /**
     * Sets the Column to be a RDM Guid value
     * @param col The Column to set
     * @param s the RDM Guid string to be placed in the Column. See RDM C API documentation for data format of RDM Guid String
     */
    public void setGuid(int col, String s)
    {
        // A malformed string throws IllegalArgumentException from UUID.fromString, not
        // RDMException.
        columns[col] = new RSQLGuidColumn(UUID.fromString(s) );
    }

    /**
     * Sets the Column to be a ascii/byte stream
     * @param col The Column to set
     * @param maxFieldSize the maximum field size
     */
    public void setClob(int col, int maxFieldSize)
    {
        // Stores the one-based number (slot 0 becomes column 1) so the column matches the
        // numbering used by validateCol and the getters. It also receives this row set to read its
        // data through.
        columns[col] = new RSQLClobColumn(this,col+1,maxFieldSize);
    }
        
    /**
     * Sets the Column to be a unicode stream
     * @param col The Column to set
     * @param maxFieldSize the maximum field size
     */
    public void setNClob(int col, int maxFieldSize)
    {
        columns[col] = new RSQLNClobColumn(this,col+1,maxFieldSize);
    }
    
    /**
     * Sets the column to be a binary stream
     */    
	protected void setBlob(int col, int maxFieldSize)
	{
        // Like setClob and setNClob, this passes the one-based column number.
        columns[col] = new RSQLBlobColumn(this,col+1,maxFieldSize);		
	}

    /**
     * Handles any thrown jni errors
     * @param ee the jni error
     * @return A new RDMException to throw in place of the jni error
     */
    private RDMException handleJNIError( Error ee)
    {
   	    // The trace goes to standard error because the returned exception carries no reference to
   	    // the original error.
   	    ee.printStackTrace(System.err);
   	    return new RDMSQLException();
    }	

}
