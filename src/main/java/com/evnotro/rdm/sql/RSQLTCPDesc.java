/*
 * Describes one result column of a statement, fetching its name, type, sizes, precision, scale and
 * nullability from the server at construction over the statement's RPC channel. Table and database
 * names come later, on first request, from a second call that fills both. When the statement has a
 * generated-key name and the column is number 1, only that name is set and no request is made.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;

/*
=====================================================
Description: Class implements rsql Desc API.
It talks to the server over RPC.
=====================================================
 */
public class RSQLTCPDesc implements RSQLDesc
{
	/**
	 * Column number, sent to the server as an int16 to select the column.
	 */
	short	num;
	int	 	type;
	short	scale;
	boolean	nullable;
	int 	elts;
	int		width;
	int  	octet_len;
	short	prec;
	long handle;
	RPC rpc;
	String name;
	String table;
	String db;
	RSQLStatement stmt;

	/**
	 * In the generated-key case, type, width, precision, scale and nullability keep their Java
	 * defaults of zero or false.
	 */
	public RSQLTCPDesc(RSQLTCPStatement stmt, int num) throws RDMException
	{
		this.stmt = stmt;
		this.handle = stmt.getStmtHandle();
	 	this.rpc = stmt.getRPC();
		this.num = (short)num;
		this.table = null;
		String name = stmt.getGeneratedKeyName();
		if (name != null && num == 1)
			setName(name);
		else
			rdmStmtGetColDescr();
	}

	/**
	 * The reply fields are read in the order the server writes them; reading in any other order
	 * would misparse the stream.
	 */
	protected void rdmStmtGetColDescr() throws RDMException 
	{
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL GetColDescr");
				rpc.sendInt64(handle);
				rpc.sendInt16(num);
				rpc.sendInt16((short) 1);
				rpc.flush();

				int ret = rpc.getInt32();
				if (ret != 0)
					throw new RDMSQLException(this.stmt, "rdmStmtGetColDescr()");

				this.name 		= rpc.getString();
				this.type 		= rpc.getInt32();
				this.elts 		= rpc.getInt16();
				this.width		= rpc.getInt16();
				this.octet_len	= rpc.getInt32();
				this.prec 		= rpc.getInt16();
				this.scale 		= rpc.getInt16();
				this.nullable 	= (rpc.getInt16() != 0); 
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	public short getNum() { return this.num; }
	public int	 getType() { return this.type; }
	public int	 getWidth() { return this.width; }
	public short getScale() { return this.scale; }
	public short getPrecision() { return this.prec; }
	public boolean getNullable() { return this.nullable; }
	public String getName() { return this.name; }

	private void rdmStmtGetTableName() throws RDMException 
	{
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL GetTableName");
				rpc.sendInt64(handle);
				rpc.sendInt16(num);
				rpc.flush();

				if (rpc.getInt32() != 0)
					throw new RDMSQLException(this.stmt, "rdmStmtGetTableName()");
				this.db = rpc.getString();
				this.table = rpc.getString();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	/**
	 * A null table marks the names as not yet fetched; one request fills both table and db, so
	 * getDbase after getTable makes no second request.
	 */
	public String getTable() throws RDMException 
	{
		if (this.table == null)
			rdmStmtGetTableName();
		return this.table;
	}

	public String getDbase() throws RDMException 
	{
		if (this.table == null)
			rdmStmtGetTableName();
		return db;
	}

	/**
	 * Always returns the empty string, without a request.
	 */
	public String getCatalog() throws RDMException 
	{
		return "";
	}

	protected void setName(String name)
	{
		this.name = name;
	}
}
