/*
 * Holds a block of result rows fetched from the server in one scroll request over the statement's
 * RPC channel. While holding the channel lock, the fetch reads the row count and then each row's
 * header in sequence, building one row set per row, which getRowSet returns by index.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMNoMoreDataException;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.sql.SQLWarning;

public class RSQLTCPRowArray implements RSQLRowArray 
{
	private RSQLTCPStatement stmt;
	private long handle;
	private RPC rpc;
	private RSQLRowSet[] rowsets;
	private int  fetchedRows;
	/**
	 * Object id size and value from the last row header read; a row whose flag is -1 sends no id,
	 * so its row set gets the values carried over from the previous row, or 0 for the first.
	 */
	private int objIdSize;
	private long objId;
	private byte[] objIdLong;
	
	public RSQLTCPRowArray(
		RSQLTCPStatement stmt,
		int fetchOrientation,
		int rowNumber,
		int fetchSize,
		int maxFieldSize
		) throws RDMException
	{
		this.rowsets = null;
		this.fetchedRows = 0;
		this.objId = 0;
		this.objIdLong = null;
		this.stmt = stmt;
		if (this.stmt == null)
			throw new RDMSQLException();
		this.rpc = this.stmt.getRPC();
		this.handle = this.stmt.getStmtHandle();

		// Rows are fetched at construction. A truncation code keeps the rows and adds a warning;
		// sNODATA raises a no-more-data exception.
		int ret = rdmStmtFetchScroll(fetchOrientation, rowNumber, fetchSize, maxFieldSize);
		if (ret == RSQLErrorCode.sTRUNCATE)
			this.stmt.addWarning(new SQLWarning("a column was truncated"));
		else if (ret == RSQLErrorCode.sNODATA)
			throw new RDMNoMoreDataException();
		else if (ret != 0)
			throw new RDMSQLException(this.stmt, "rdmStmtFetchScroll()");
	}
	
	/**
	 * Reads from the channel without taking its lock, so it must run inside the synchronized block
	 * of rdmStmtFetchScroll. A header is an int16, a flag byte, then (unless the flag is -1) an
	 * int32 id size followed by an int64 id if the size is at most 8, or a byte array of that size
	 * otherwise, then a final int16.
	 */
	private RSQLRowSet createRow(
		int row,
		int maxFieldSize
		) throws RDMException
	{
		try
		{
			short 			colFlag;

			// row state, not used
			rpc.getInt16();
			colFlag = rpc.getInt8();
			if (colFlag != -1)
			{
				objIdSize = rpc.getInt32();
				if (objIdSize <= 8)
					objId = rpc.getInt64();
				else
					objIdLong = rpc.getByteArray(objIdSize);
			}
			rpc.getInt16();
			// For example, an id size of 4 passes objId to the row set, while a size of 16 passes
			// objIdLong.
			if (objIdSize <= 8)
				return new RSQLTCPRowSet(stmt, row, colFlag, objId, objIdSize, maxFieldSize);
			else
				return new RSQLTCPRowSet(stmt, row, colFlag, objIdLong, objIdSize, maxFieldSize);
		} catch (IOException e) { throw new RDMUnexpectedException("I/O Error: " + e.getMessage()); }
	}

	private int rdmStmtFetchScroll(
		int fetchOrientation,
		int rowNumber,
		int fetchSize,
		int maxFieldSize
		) throws RDMException
	{
		int ret;

		try
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL FetchScroll");
				rpc.sendInt64(handle);
				rpc.sendInt16((short)fetchOrientation);
				rpc.sendInt32(rowNumber);
				rpc.sendInt32(fetchSize);
				rpc.sendInt16((short)0);
				rpc.flush();

				ret = rpc.getInt32();
				// Rows follow only for status 0 or sTRUNCATE; for any other code nothing more is
				// read and rowsets stays null, and the constructor then throws.
				if (ret == 0 || ret == RSQLErrorCode.sTRUNCATE)
				{
					fetchedRows = rpc.getInt32();
					rowsets = new RSQLRowSet[fetchedRows];
					for (int i = 0; i < fetchedRows; i++)
						rowsets[i] = createRow(i, maxFieldSize);
				}
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O Error: " + e.getMessage()); }

		return ret;
	}

	/**
	 * Valid indices run from 0 to getFetchedRows() minus one; any other index raises
	 * ArrayIndexOutOfBoundsException.
	 */
	public RSQLRowSet getRowSet(int index)
	{
		return rowsets[index];
	}
	
	public int getFetchedRows()
	{
		return fetchedRows;
	}

}
