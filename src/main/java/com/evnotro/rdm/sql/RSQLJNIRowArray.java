/*
 * Fetches a block of rows from a statement in one native call and holds them as RSQLJNIRowSet
 * objects. setFetchedRows sizes the row array and creates one row set per row. The typed setters
 * then route each value to the row set at its zero-based row index, so setFetchedRows must run
 * before any of them. A truncated column adds a warning to the statement instead of failing, while
 * an empty fetch raises RDMNoMoreDataException.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMNoMoreDataException;

import java.sql.SQLWarning;

public class RSQLJNIRowArray implements RSQLRowArray
{
	private RSQLJNIStatement stmt;
	private RSQLJNIRowSet[] rowsets = null;
	private int fetchedRows = 0;

	private native int rdmStmtFetchScroll (long stmt_handle, int fetch_orientation, int fetch_offset, 
		int nrows, int maxFieldSize);

	public RSQLJNIRowArray (RSQLJNIStatement stmt, int fetch_orientation, int fetch_offset, 
		int nrows, int maxFieldSize) throws RDMException
	{
		try {
			if (stmt == null) {
				throw new RDMSQLException ();
			}
			this.stmt = stmt;
			int ret;
			// The statement's RSQL object is locked, serializing this fetch with other native
			// calls on the same connection.
			synchronized (stmt.getRsql ()) {
				ret = rdmStmtFetchScroll (stmt.getStmtHandle (), fetch_orientation, fetch_offset, nrows, maxFieldSize);
			}
			// Truncation is a success with a warning, so the fetched rows are kept.
			if (ret == RSQLErrorCode.sTRUNCATE) {
				stmt.addWarning (new SQLWarning ("a column was truncated"));
			} else if (ret == RSQLErrorCode.sNODATA) {
				throw new RDMNoMoreDataException ();
			} else if (ret != 0) {
				throw new RDMSQLException (stmt, "rdmStmtFetchScroll");
			}
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public RSQLRowSet getRowSet (int index)
	{
		// The index is zero-based and matches the row number given to each RSQLJNIRowSet. Valid
		// indexes run from 0 to the array length minus one.
		return rowsets[index];
	}

	@Override
	public int getFetchedRows ()
	{
		return fetchedRows;
	}

	private RDMException handleJNIError (Error e)
	{
		e.printStackTrace (System.err);
		return new RDMSQLException ();
	}

	protected void setBlob (int row, int col_num, int total_len)
	{
		rowsets[row].setBlob (col_num, total_len);
	}

	protected void setBool (int row, int col_num, boolean value)
	{
		rowsets[row].setBool (col_num, value);
	}

	protected void setByte (int row, int col_num, byte value)
	{
		rowsets[row].setByte (col_num, value);
	}

	protected void setBytes (int row, int col_num, byte[] data, int total_len)
	{
		rowsets[row].setBytes (col_num, data, total_len);
	}

	protected void setClob (int row, int col_num, int value)
	{
		rowsets[row].setClob (col_num, value);
	}

	protected void setDate (int row, int col_num, int value)
	{
		rowsets[row].setDate (col_num, value);
	}

	protected void setDecimal (int row, int col_num, String value)
	{
		rowsets[row].setDecimal (col_num, value);
	}

	protected void setDouble (int row, int col_num, double value)
	{
		rowsets[row].setDouble (col_num, value);
	}

	protected void setFetchedRows (int numrows, short uno, long objId) throws RDMException
	{
		// The array is built only on the first call with a positive count, and later calls change
		// only fetchedRows. For example, 10 rows followed by setFetchedRows(4) keeps 10 row sets
		// but reports 4. A count of 0 leaves rowsets null.
		if ((rowsets == null) && (numrows > 0)) {

			rowsets = new RSQLJNIRowSet[numrows];
            
			for (int ii=0; ii < numrows ; ii++) {
				// Every row set gets the same uno and objId, and only the row index differs.
				rowsets[ii] = new RSQLJNIRowSet (stmt, ii, uno, objId);
			}
		}
		fetchedRows = numrows;	
	}

	protected void setFloat (int row, int col_num, float value)
	{
		rowsets[row].setFloat (col_num, value);
	}

	protected void setGuid (int row, int col_num, String value)
	{
		rowsets[row].setGuid (col_num, value);
	}

	protected void setInt (int row, int col_num, int value)
	{
		rowsets[row].setInt (col_num, value);
	}

	protected void setLong (int row, int col_num, long value)
	{
		rowsets[row].setLong (col_num, value);
	}

	protected void setNClob (int row, int col_num, int value)
	{
		rowsets[row].setNClob (col_num, value);
	}

	protected void setNull (int row, int col_num)
	{
		rowsets[row].setNull (col_num);
	}

	protected void setShort (int row, int col_num, short value)
	{
		rowsets[row].setShort (col_num, value);
	}

	protected void setString (int row, int col_num, String value, int total_len)
	{
		rowsets[row].setString (col_num, value, total_len);
	}

	protected void setTime (int row, int col_num, int value)
	{
		rowsets[row].setTime (col_num, value);
	}

	protected void setTimestamp (int row, int col_num, int[] value)
	{
		// The timestamp parts arrive as an int array and are passed to the row set unchanged.
		rowsets[row].setTimestamp (col_num, value);
	}
}
