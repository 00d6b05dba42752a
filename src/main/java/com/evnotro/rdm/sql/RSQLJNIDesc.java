/*
 * Describes one result column of a statement. The constructor has native code fill the type,
 * width, precision, scale, nullability and name, except that column 1 takes the statement's
 * generated key name when one exists and no native call is made. Table and database names are
 * fetched lazily on the first getTable or getDbase call. Native calls lock the statement's RSQL
 * object, the same monitor that RSQLJNI methods use.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.util.RDMException;

public class RSQLJNIDesc implements RSQLDesc
{

	// The values of these fields are set by the native code.
	short num;
	int type;
	short scale;
	boolean nullable;
	int width;
	int octet_len;
	short prec;
	String name;
	String table;
	String db;

	RSQLJNIStatement stmt;

	private native int rdmStmtGetColDescr (long stmt_handle, short num); 
	private native int rdmStmtGetTableName (long stmt_handle, short num);

	public RSQLJNIDesc (RSQLJNIStatement stmt, int num) throws RDMException
	{	
		try {
			this.stmt = stmt;
			this.num = (short)num;
			table=null;
			String name = stmt.getGeneratedKeyName();			
			// On this path the type, width, scale, precision and nullability keep their default
			// values of 0 or false.
			if(name != null && num == 1) {
				setName(name);			
			} else {
				int err;
				synchronized (stmt.getRsql ()) {
					err = rdmStmtGetColDescr (stmt.getStmtHandle(),(short)num);
				}
				if (err != 0) {
					throw new RDMSQLException (stmt, "rdmStmtGetColDescr()");
				}
			}
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public short getNum ()
	{
		return num;
	}

	@Override
	public int getType ()
	{
		return this.type;
	}

	@Override
	public int getWidth ()
	{
		return width;
	}

	@Override
	public short getScale ()
	{
		return scale;
	}

	@Override
	public short getPrecision ()
	{
		return prec;
	}

	@Override
	public boolean getNullable ()
	{
		return nullable;
	}

	@Override
	public String getName ()
	{
		return name;
	}

	/**
	 * A single native call fills both table and db.
	 */
	private void getNames () throws RDMException
	{	
		try {
			int err;
			synchronized (stmt.getRsql ()) {
				err = rdmStmtGetTableName (stmt.getStmtHandle(),num);
			}
			if (err != 0) {
				throw new RDMSQLException (stmt, "rdmStmtGetTableName()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public String getTable () throws RDMException
	{
		// A null table triggers the lookup. If native code leaves it null, each later call repeats
		// the lookup.
		if (table == null) {
			getNames ();
		}
		return table;
	}

	@Override
	public String getDbase () throws RDMException	
	{
		if (table == null) {
			getNames ();
		}
		return db;
	}

	@Override
	public String getCatalog () throws RDMException
	{
		/* not implemented, return an empty string */
		return "";
	}

	protected void setName (String name)
	{
		this.name = name;
	}	
	
	protected void setType (int type)
	{
		this.type = type;
	}

	protected void setWidth (int width)
	{
		this.width = width;
    }

	protected void setOctetLen (int octet_len)
	{
		this.octet_len = octet_len;
	}

	protected void setPrec (short prec)
	{
		this.prec = prec;
	}

	protected void setScale (short scale)
	{
		this.scale = scale;
	}

	protected void setNullable (short nullable)
	{
		// Any nonzero short counts as nullable.
		this.nullable = (nullable != 0);
	}

	protected void setTableName (String table)
	{
		this.table = table;
	}

	/**
	 * The Error is printed to stderr and replaced by an RDMSQLException with no details.
	 */
	private RDMException handleJNIError (Error e)
	{
		e.printStackTrace (System.err);
		return new RDMSQLException ();
	}
	
}
