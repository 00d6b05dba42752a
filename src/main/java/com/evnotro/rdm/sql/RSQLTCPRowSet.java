/*
 * Holds one result row received over an RPC connection. The first two constructors read every
 * column from the reply stream at once, while the third wraps a single generated key without
 * reading anything. Typed getters take a 1-based column number, check it with validateCol and
 * delegate to the matching RSQLColumn. BLOB and CLOB columns get a reference to this row set, and
 * getData serves chunked reads by sending "SQL GetData" requests built from the statement handle,
 * uno and object id stored here. The rpc connection is shared, so each request and reply is done
 * inside a lock on it.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.BType;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMInvalidColumnException;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.UUID;

/**
 * Implementation of RSQLRowSet over a TCP RPC connection.
 *
 */

public class RSQLTCPRowSet implements RSQLRowSet {

    /**
     * Number of entries in columns: the statement's column count, or 1 for a generated-key row.
     */
    private int numcols;
    /**
     * Statement handle sent as the first argument of every GetData request.
     */
    private long handle;
    private RSQLColumn columns[];
    private RPC rpc;
    /**
     * Unread rest of the last piece fetched for column currCol; getData drains it before asking
     * the server for more.
     */
    private ByteArrayInputStream chunk;
    /**
     * Column whose piece is held in chunk; -1 until the first successful fetch, so the first
     * getData call always sends a request.
     */
    private int currCol;
    /**
     * Null flag of the column most recently decoded by createColumn; it is overwritten for each
     * column.
     */
    private short is_null;
    private RSQLStatement stmt;
    private int row;
    /**
     * Sent as a byte in every GetData request; when it is not -1, the object id follows it.
     */
    private short uno;
    /**
     * Object id used when objIdSize is 8 or less; the byte-array constructor leaves it 0.
     */
    private long objId;
    private byte[] objIdLong;
    /**
     * Chooses the id encoding in getDataChunk: 8 or less sends objId, anything larger sends
     * objIdLong.
     */
    private int objIdSize;
    
    /**
     * Reads numcols columns from rpc, so the reply must be positioned at the first column's null
     * flag. The fields are set before the null check, and stmt is only dereferenced after it.
     */
    public RSQLTCPRowSet(RSQLTCPStatement stmt, int row, short uno, long objId,
        int objIdSize, int maxFieldSize) throws RDMException {
        this.stmt = stmt;
        this.row = row;
        this.uno = uno;
        this.objId = objId; 
        this.objIdLong = null;
        this.objIdSize = objIdSize;
        
        if (stmt == null)
            throw new RDMSQLException();

        rpc = stmt.getRPC();
        handle = stmt.getStmtHandle();

        numcols = stmt.getNumCols();

        columns = new RSQLColumn[numcols];

        chunk = null;
        currCol = -1;
        
        // Columns are decoded in index order because each createColumn call consumes its part of
        // the stream. An IOException partway through the row becomes RDMUnexpectedException.
        try {
            for (short i = 0; i < numcols; i++) {
                columns[i] = createColumn(i, maxFieldSize);
            }
        }
        catch (java.io.IOException e) {
            throw new RDMUnexpectedException("I/O Error: "+e.getMessage());
        }
    }

    /**
     * Same as the first constructor, but it stores a byte-array object id. Which id form is sent
     * later depends only on objIdSize, not on which constructor was used.
     */
    public RSQLTCPRowSet(RSQLTCPStatement stmt, int row, short uno, byte[] objIdLong,
        int objIdSize, int maxFieldSize) throws RDMException {
        this.stmt = stmt;
        this.row = row;
        this.uno = uno;
        objId = 0;
        this.objIdLong = objIdLong;
        this.objIdSize = objIdSize;
        
        if (stmt == null)
            throw new RDMSQLException();

        rpc = stmt.getRPC();
        handle = stmt.getStmtHandle();

        numcols = stmt.getNumCols();

        columns = new RSQLColumn[numcols];

        chunk = null;
        currCol = -1;
        
        try {
            for (short i = 0; i < numcols; i++) {
                columns[i] = createColumn(i, maxFieldSize);
            }
        }
        catch (java.io.IOException e) {
            throw new RDMUnexpectedException("I/O Error: "+e.getMessage());
        }
    }


    /**
     * Builds a one-column row around a generated key without reading from rpc; row, uno and the
     * object id fields keep their default values.
     */
    public RSQLTCPRowSet(RSQLTCPStatement stmt, long generatedKey, int maxFieldSize) throws RDMException {
        this.stmt = stmt;

        if (stmt == null)
            throw new RDMSQLException();

        rpc = stmt.getRPC();
        handle = stmt.getStmtHandle();

        numcols = 1;

        columns = new RSQLColumn[numcols];

        chunk = null;
        currCol = -1;
        columns[0] = new RSQLLongColumn(generatedKey);
    }

    
    /**
     * Reads two 32-bit values, the date half first and the time half second, which is the order
     * RSQLTimestampColumn expects in ts[0] and ts[1].
     */
    private int[] readTimestamp() throws java.io.IOException {
        int[] timestamp = new int[2];
        
        timestamp[0] = rpc.getInt32();
        timestamp[1] = rpc.getInt32();

        return timestamp;
    }
    
    /**
     * Decodes one column: a 16-bit null flag, then, unless the flag is 1, a 32-bit type code and a
     * payload whose layout depends on that type. col is 0-based.
     */
    @SuppressWarnings("null")
	private RSQLColumn createColumn(short col, int maxFieldSize)
        throws java.io.IOException, RDMException {
        byte ln;
        short ds;
        int di;
        long dl;
        float df;
        double dr;

        RSQLColumn column = null;

        long count = 0;

        is_null = rpc.getInt16();

        // Only the value 1 means null; for a null column no type code or payload is read.
        if (is_null == 1) {
            column = new RSQLNullColumn();
            return column;
        }

        int type = rpc.getInt32();

        // Array-capable types are sent with an element count; only the first element is kept.
        switch (type) {
            case BType.tINT8:
                count = rpc.getInt32();
                // A count of 0 still has one value on the wire, so it becomes 1. For example,
                // tINT8 with count 3 reads three bytes and keeps only the first.
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    ln = rpc.getInt8();
                    if (i == 0) column = new RSQLByteColumn(ln);
                }
                break;
            case BType.tBOOL:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    ln = rpc.getInt8();
                    if (i == 0) column = new RSQLBoolColumn(ln != 0);
                }
                break;
            case BType.tUINT8:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    ln = rpc.getInt8();
                    if (i == 0) column = new RSQLUByteColumn(ln);
                }
                break;
            case BType.tINT16:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    ds = rpc.getInt16();
                    if (i == 0) column = new RSQLShortColumn(ds);
                }
                break;
            case BType.tUINT16:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    ds = rpc.getInt16();
                    if (i == 0) column = new RSQLUShortColumn(ds);
                }
                break;
            case BType.tINT32:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    di = rpc.getInt32();
                    if (i == 0) column = new RSQLIntColumn(di);
                }
                break;
            case BType.tUINT32:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    di = rpc.getInt32();
                    if (i == 0) column = new RSQLUIntColumn(di);
                }
                break;
            case BType.tROWID:
                // 64-bit value sent without an element count
                column = new RSQLLongColumn(rpc.getInt64());
                break;
            case BType.tINT64:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    dl = rpc.getInt64();
                    if (i == 0) column = new RSQLLongColumn(dl);
                }
                break;
            case BType.tUINT64:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    dl = rpc.getInt64();
                    // Unsigned 64-bit values go into the same signed long column as tINT64, bit
                    // for bit.
                    if (i == 0) column = new RSQLLongColumn(dl);
                }
                break;
            // Decimal values come without an element count and are read whole by rpc.getDecimal.
            case BType.tBCD:
                column = new RSQLDecimalColumn(rpc.getDecimal());
                break;
            case BType.tFLOAT:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    df = rpc.getFloat();
                    if (i == 0) column = new RSQLFloatColumn(df);
                }
                break;
            case BType.tDOUBLE:
                count = rpc.getInt32();
                if (count == 0) count++;
                for (long i = 0; i < count; i++) {
                    dr = rpc.getDouble();
                    if (i == 0) column = new RSQLDoubleColumn(dr);
                }
                break;
            case BType.tCHAR:
            case BType.tVARCHAR:
                // CHAR and VARCHAR share one decoding path; maxFieldSize is passed along to the
                // column.
                column = new RSQLStringColumn(rpc.getString(), maxFieldSize);
                break;
            case BType.tBLOB:
            	// Passes this row set and a 1-based column number instead of reading data here;
            	// BLOB bytes are not read from the stream at this point.
            	column = new RSQLBlobColumn(this, col + 1, maxFieldSize);
                break;
            case BType.tCLOB:
            	column = new RSQLClobColumn(this, col + 1, maxFieldSize);
                break;
            case BType.tBINARY:
            case BType.tVARBINARY:
                column = new RSQLBinaryColumn(rpc.getBytes(), maxFieldSize);
                break;
            case BType.tDATE:
                column = new RSQLDateColumn(rpc.getInt32());
                break;
            case BType.tTIME:
                column = new RSQLTimeColumn(rpc.getInt32());
                break;
            // The 16-bit value after the time is read and discarded so the stream stays aligned
            // for the next column; the column keeps only the time.
            case BType.tTIMETZ:
                column = new RSQLTimeColumn(rpc.getInt32());
                rpc.getInt16();
                break;
            case BType.tTIMESTAMP:
                column = new RSQLTimestampColumn(readTimestamp());
                break;
            // Same as tTIMESTAMP, plus one discarded 16-bit value.
            case BType.tTIMESTAMPTZ:
                column = new RSQLTimestampColumn(readTimestamp());
                rpc.getInt16();
                break;
            case BType.tUUID:
                column = new RSQLGuidColumn(rpc.getGuid());
                break;
        }

        return column;
    }

    /**
     * Sends one "SQL GetData" request for column colno and returns the next piece of its data as a
     * stream. Returns null when the server answers sNODATA; any other nonzero code throws. currCol
     * is set only on success.
     */
    private ByteArrayInputStream getDataChunk(int colno) throws RDMException {
        int err;

        try {
            int type = 0;
            byte[] data = null;

            // Locking rpc keeps this request and its reply together when other callers use the
            // same connection.
            synchronized (rpc) {
                rpc.sendFcnID("SQL GetData");
    
                rpc.sendInt64(handle);
                rpc.sendInt16((short)colno);
                rpc.sendInt8((byte)uno);
                // With uno set to -1, no object id is sent. Otherwise an id of up to 8 bytes goes
                // as its size plus a 64-bit value, and a longer one goes as a byte array.
                if (uno != -1) {
                     if (objIdSize <= 8) {
                    	 rpc.sendInt32(objIdSize);
                 		 rpc.sendInt64(objId);
                     } else {
                    	 rpc.sendBytes(objIdLong);
                     }
                }
                rpc.sendInt64(1024L);                
                rpc.flush();
    
                err = rpc.getInt32();
    
                // The type code and size are read only on success; on any error code, nothing more
                // of the reply is consumed.
                if (err == 0) {
                    type = rpc.getInt32();
    
                    long size = rpc.getInt64();
                    data = rpc.getByteArray((int)size);
                }
            }

            if (err == 0) {
                currCol = colno;
                return new ByteArrayInputStream(data);
            }
        }
        catch (java.io.IOException e) {
            throw new RDMUnexpectedException("I/O Error: "+e.getMessage());
        }

        // sNODATA: no more data for this column
        if (err != RSQLErrorCode.sNODATA)
            throw new RDMSQLException(stmt, "rdmStmtGetData()");

        return null;
    }

    /**
     * Fills bytes from column colno and returns how many bytes were copied; the result is less
     * than bytes.length only when the server has no more data. For example, with a 10-byte buffer
     * and 6-byte pieces, 6 bytes come from the first piece and 4 from the second, and the last 2
     * wait in chunk for the next call on the same column.
     */
    public int getData(int colno, byte[] bytes) throws RDMException {
        int bytesread;

        int numbytes = 0;

        // Asking for a different column drops any unread bytes of the previous one; they are not
        // kept for later.
        if (currCol != colno) {
          chunk = null;
        }

        // A request is sent here even when bytes is empty, though the loop then copies nothing and
        // the result is 0.
        if (chunk == null) {
          chunk = getDataChunk(colno);
        }

        while (numbytes < bytes.length && chunk != null) {
          bytesread = chunk.read(bytes, numbytes, bytes.length - numbytes);

          // A result of 0 or -1 means the held piece is used up, so another piece is fetched. A
          // null result (sNODATA) ends the loop.
          if (bytesread == 0 || bytesread == -1)
            chunk = getDataChunk(colno);
          else
            numbytes += bytesread;
        }

        return numbytes;
    }

    /**
     * Returns the number of columns in the row.
     *
     */

    public int getNumCols() {
        return numcols;
    }

    /**
     * Returns the number of rows in the row.
     *
     */

    public int getNumRows() {
        // Each instance holds exactly one row.
        return 1;
    }

    public boolean isNull(int col) throws RDMException {
        validateCol(col);
        // Column numbers are 1-based, so column 1 maps to columns[0].
        return columns[col - 1].isNull();
    }

    private void validateCol(int col) throws RDMException {
        // Valid numbers run from 1 to numcols; 0 or numcols + 1 throws RDMInvalidColumnException.
        if (col < 1 || col > numcols)
            throw new RDMInvalidColumnException();
    }

    /**
     * Each getter below validates the number first and then delegates; whether a conversion is
     * allowed is up to the column class, for example RSQLTimeColumn throws for getBoolean.
     */
    public InputStream getAsciiStream(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getAsciiStream();
    }

    public InputStream getBinaryStream(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getBinaryStream();
    }

    public boolean getBoolean(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getBoolean();
    }

    public byte getByte(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getByte();
    }

    public byte[] getBytes(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getBytes();
    }

    public Reader getCharacterStream(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getCharacterStream();
    }

    public short getShort(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getShort();
    }

    public int getInt(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getInt();
    }

    public long getLong(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getLong();
    }

    public float getFloat(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getFloat();
    }

    public double getDouble(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getDouble();
    }

    public BigDecimal getBigDecimal(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getBigDecimal();
    }

    public Date getDate(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getDate();
    }

    public Date getDate(int col, Calendar cal) throws RDMException {
        validateCol(col);
        return columns[col - 1].getDate(cal);
    }

    public Time getTime(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getTime();
    }

    public Time getTime(int col, Calendar cal) throws RDMException {
        validateCol(col);
        return columns[col - 1].getTime(cal);
    }

    public Timestamp getTimestamp(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getTimestamp();
    }

    public Timestamp getTimestamp(int col, Calendar cal) throws RDMException {
        validateCol(col);
        return columns[col - 1].getTimestamp(cal);
    }

    public UUID getUUID(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getUUID();
    }

    public String getString(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getString();
    }

    public Object getObject(int col) throws RDMException {
        validateCol(col);
        return columns[col - 1].getObject();
    }
}
