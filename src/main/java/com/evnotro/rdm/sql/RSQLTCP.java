/*
 * Opens a client connection to a remote SQL server and forwards each connection-level operation
 * (options, transactions, savepoints, error lookup, teardown) as a request over one RPC channel.
 * The constructor opens the channel, allocates a server-side connection handle, applies the
 * default open mode from the URL, then connects to the semicolon-joined database list, freeing the
 * handle if either of the last two steps fails. Each request follows one pattern under a lock on
 * the channel: function name, handle and arguments, flush, then an int32 status read back.
 * Statements created here share the channel through getRPC, so free, which closes it, should come
 * after they are done.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.jdbc.RDMJDBCURL;
import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMHostInfo;
import com.evnotro.rdm.util.RDMUnexpectedException;
import com.evnotro.rdm.util.RPC;

import java.io.IOException;
import java.net.UnknownHostException;
import java.sql.SQLWarning;
import java.util.Iterator;
import java.util.LinkedList;

/*
=====================================================
Description: Class implements rsql Connection API.
It talks to the server over RPC.
=====================================================
 */
public class RSQLTCP implements RSQL
{
	/**
	 * Server-side connection handle; -1 means no live connection, and the error and warning
	 * accessors throw while it holds that value.
	 */
	private long handle;
	/**
	 * Single channel for every request of this connection and its statements; it is also the lock
	 * that keeps each request paired with its own reply when threads share it.
	 */
	private RPC rpc;
	private SQLWarning warnings;
	/**
	 * Last error code and message fetched by getLastError; getErrorCode and getErrorInfoMsg return
	 * these cached values without contacting the server, so they are 0 and null until getLastError
	 * has run.
	 */
	private int errorCode;
	private String errorMsgInfo;

	public RSQLTCP(
		RDMJDBCURL url, 
		RDMHostInfo hostinfo
		) throws RDMException
	{
		// Set before any RPC so that a failure during setup leaves the object in the no-connection
		// state.
		this.handle = -1;

		try 
		{
			// The UnknownHostException catch must come before the IOException one because it is a
			// subclass of it; an unresolved host yields an unexpected-error message naming host
			// and port, and any other I/O failure yields a connect error code.
			rpc = new RPC(hostinfo);
		} catch (UnknownHostException e) {
			throw new RDMUnexpectedException("ERROR: failed to connect to rsqlserver (" + hostinfo.host + ":" + hostinfo.port  + ")");
		} catch (IOException e) {
			throw new RDMSQLException(RSQLErrorCode.eTX_CONNECT);
		}
		warnings = null;

		// A failed allocation leaves handle at -1, so nothing needs freeing here; a bad-request
		// reply is reported as eSQL_NOTFSSQL instead of as the server's own error.
		int ret = rdmAllocConn();
		if (ret != 0) 
		{
			if (ret == RSQLErrorCode.eHTTP_BADREQUEST) 
				throw new RDMSQLException(RSQLErrorCode.eSQL_NOTFSSQL);
			else
				throw new RDMSQLException(this, "rdmAllocConn");
		}

		// The open mode is set after allocation, because the option request sends the handle, and
		// before connecting.
		ret = _setOption("defaultopenmode", url.getOpenMode());
		if (ret != 0) 
		{
			// The allocated handle is released before throwing, and handle is reset so a later
			// free() skips the disconnect and free requests.
			rdmSqlFree();
			this.handle = -1;
			throw new RDMSQLException(this, "rdmSqlSetOption()");
		}

		LinkedList<String> dblist = url.getDbList();

		String dbnamelist;
		// Example: a list holding "a" and "b" is sent as "a;b"; an empty list sends the empty
		// string.
		if (dblist.size() > 0) dbnamelist = createDbNameList(dblist);
		else dbnamelist = "";
		ret = rdmSqlConnect(dbnamelist);
		if (ret != 0) 
		{
			rdmSqlFree();
			this.handle = -1;
			throw new RDMSQLException(this, "rdmSqlConnect()");
		}
	}

	/**
	 * Puts ";" before every element except the first, so there is no leading or trailing
	 * separator; a single name comes back unchanged.
	 */
	private String createDbNameList(LinkedList<String> dblist)
	{
		boolean first = true;
		StringBuilder builder = new StringBuilder();
		Iterator<String> iter = dblist.iterator();
		while(iter.hasNext())
		{
			if (first)
				first = false;
			else
				builder.append(";");
			builder.append(iter.next());
		}
		return builder.toString();
	}

	/**
	 * Sends an empty string and no handle, since none exists yet; only when the status is 0 does
	 * the reply carry the int64 handle, which is stored.
	 */
	private int rdmAllocConn() throws RDMException
	{
		int err;

		try
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL AllocConnect");
				rpc.sendString("");
				rpc.flush();

				err = rpc.getInt32();
				if (err == 0)
					handle = rpc.getInt64();
			}

			return err;
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	/**
	 * Returns the server status without throwing on a nonzero code, leaving callers to decide
	 * whether it matters.
	 */
	private int rdmSqlFree() throws RDMException
	{
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL FreeConn");
				rpc.sendInt64(handle);
				rpc.flush();

				return rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmSqlConnect(String dbName) throws RDMException
	{
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL ConnectJNI");
				rpc.sendInt64(handle);
				rpc.sendString(dbName);
				rpc.flush();

				return rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	private int rdmSqlDisconnect() throws RDMException
	{
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL Disconnect");
				rpc.sendInt64(handle);
				rpc.flush();

				return rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	/**
	 * Lets statements created from this connection send requests on the same channel and lock.
	 */
	protected RPC getRPC()
	{
		return rpc;
	}

	public long getConnHandle() 
	{ 
		return this.handle; 
	}

	/**
	 * Disconnects, then frees the handle, ignoring any RDMException so the channel is still closed
	 * and handle reset; a second call finds handle -1 and does nothing.
	 */
	public void free() 
	{
		if (this.handle != -1) 
		{
			try 
			{
				rdmSqlDisconnect();
				rdmSqlFree();
			} catch (RDMException e) {}
			rpc.close();
			this.handle = -1;
		}
	}

	public RSQLStatement createStatement(
		boolean cursorScrollable,
		boolean cursorUpdateable
		) throws RDMException
	{
		return new RSQLTCPStatement(this, cursorScrollable, cursorUpdateable);
	}

	/**
	 * Sends the whole options string in one request and throws on any nonzero status.
	 */
	public void setOptions(String options) throws RDMException 
	{
		int ret;
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL SetOptions");
				rpc.sendInt64(handle);
				rpc.sendString(options);
				rpc.flush();

				ret = rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
		
		if (ret != 0) throw new RDMSQLException(this, "rdm_sqlSetOptions");
	}

	/**
	 * Sends keyword and value as strings and returns the raw status; the public setOption
	 * overloads turn their values into text and throw on nonzero.
	 */
	private int _setOption(String keyword, String strValue) throws RDMException
	{
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL SetOption");
				rpc.sendInt64(handle);
				rpc.sendString(keyword);			
				rpc.sendString(strValue);
				rpc.flush();

				return rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	public void setOption(String keyword, String strValue) throws RDMException
	{
		int ret = _setOption(keyword, strValue);
		if (ret != 0) throw new RDMSQLException(this, "rdmSqlSetOption(" + keyword + ")");
	}

	public void setOption(String keyword, boolean bValue) throws RDMException
	{
		// Booleans are sent as the literal text "true" or "false".
		String strValue = (bValue ? "true" : "false");
		int ret = _setOption(keyword, strValue);
		if (ret != 0) throw new RDMSQLException(this, "rdmSqlSetOption(" + keyword + ")");
	}

	public void setOption(String keyword, int intValue) throws RDMException
	{
		// For example, 42 is sent as "42".
		String strValue = String.format("%d", intValue);
		int ret = _setOption(keyword, strValue);
		if (ret != 0) throw new RDMSQLException(this, "rdmSqlSetOption(" + keyword + ")");
	}

	public void setOption(String keyword, double lfValue) throws RDMException
	{
		// %f gives six decimals, so 1.5 is sent as "1.500000".
		String strValue = String.format("%f", lfValue);
		int ret = _setOption(keyword, strValue);
		if (ret != 0) throw new RDMSQLException(this, "rdmSqlSetOption(" + keyword + ")");
	}
	
	public void setLockTimeout(int timeout) throws RDMException 
	{
		int ret;
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL SetTimeout");
				rpc.sendInt64(handle);
				rpc.sendInt32(timeout);
				rpc.flush();

				ret = rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
		
		if (ret != 0) throw new RDMSQLException(this, "rdmSqlSetTimeout()");
	}

	/**
	 * A nonzero status throws before the int16 is read; any nonzero int16 reports true.
	 */
	public boolean transStatus() throws RDMException
	{
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL TransStatus");
				rpc.sendInt64(handle);
				rpc.flush();

				if (rpc.getInt32() != 0)
					throw new RDMSQLException(this, "rsqlTransStatus()");

				short transStatus = rpc.getInt16();
				boolean result = (transStatus != 0); 
				return result;
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }
	}

	public void commit() throws RDMException
	{
		int ret;
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL End");
				rpc.sendInt64(handle);
				rpc.flush();

				ret = rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }

		// A return of eTRNOTACT is accepted as success, as with rollback and savepoints.
		if (ret == 0 || ret == RSQLErrorCode.eTRNOTACT) return;
		throw new RDMSQLException(this, "rdm_sqlEnd()");
	}

	public void rollback() throws RDMException
	{
		int ret;
		try 
		{
			synchronized(rpc)
			{
				// Rolls back the whole transaction by sending an empty savepoint name to the same
				// function that rollbackToSavepoint calls with a name.
				rpc.sendFcnID("SQL EndRollbackEx");
				rpc.sendInt64(handle);
				rpc.sendString("");
				rpc.flush();

				ret = rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }

		if (ret == 0 || ret == RSQLErrorCode.eTRNOTACT) return;
		throw new RDMSQLException(this, "rdm_sqlEndRollbackEx()");
	}

	public void createSavepoint(String id) throws RDMException 
	{
		int ret;
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL Savepoint");
				rpc.sendInt64(handle);
				rpc.sendString(id);
				rpc.flush();

				ret = rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }

		if (ret == 0 || ret == RSQLErrorCode.eTRNOTACT) return;

		throw new RDMSQLException(this, "rdm_sqlSavepoint()");
	}

	public void rollbackToSavepoint(String id) throws RDMException 
	{
		int ret;
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL EndRollbackEx");
				rpc.sendInt64(handle);
				rpc.sendString(id);
				rpc.flush();

				ret = rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }

		if (ret == 0 || ret == RSQLErrorCode.eTRNOTACT) return;

		throw new RDMSQLException(this, "rdm_sqlEndRollbackEx()");
	}

	public void releaseSavepoint(String id) throws RDMException 
	{
		int ret;
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL Release");
				rpc.sendInt64(handle);
				rpc.sendString(id);
				rpc.flush();

				ret = rpc.getInt32();
			}
		} catch (IOException e) { throw new RDMUnexpectedException("I/O error", e); }

		if (ret == 0 || ret == RSQLErrorCode.eTRNOTACT) return;

		throw new RDMSQLException(this, "rdm_sqlRelease()");
	}

	/**
	 * Sends only the error code, no handle, and builds an RSQLError with an empty first field, the
	 * SQL state and the message; a null for either string, or an I/O failure, returns null instead
	 * of throwing.
	 */
	public RSQLError getErrorMsg(int err) throws RDMException
	{
		try 
		{
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL GetErrorMsg");
				rpc.sendInt32(err);
				rpc.flush();
	
				String SQLState = rpc.getString();
				if (SQLState == null)
					return null;
	
				String errMsg = rpc.getString();
				if (errMsg == null)
					return null;
			
				RSQLError error = new RSQLError("", SQLState, errMsg);
				return error;
			}
		} catch (IOException e) { return null; }
	}

	/**
	 * Fetches the code and message of the connection's last error and caches them for getErrorCode
	 * and getErrorInfoMsg; an I/O failure returns eSQL_REMOTEERROR and leaves the cache unchanged.
	 */
	public int getLastError() throws RDMException
	{
		if (handle == -1) throw new RDMSQLException();
		try 
		{
			int ret;
			synchronized(rpc)
			{
				rpc.sendFcnID("SQL GetLastError");
				rpc.sendInt64(handle);
				rpc.sendInt64(1024);
				rpc.flush();
	
				ret = rpc.getInt32();

				// sTRUNCATE is accepted like 0; in both cases a code and a message follow in the reply.
				if (ret != 0 && ret != RSQLErrorCode.sTRUNCATE)
					throw new RDMSQLException(ret);

				this.errorCode = rpc.getInt32();
				this.errorMsgInfo = rpc.getString();
			}
		} catch (IOException e) { return RSQLErrorCode.eSQL_REMOTEERROR; }

		return this.errorCode;
	}

	public int getErrorCode() throws RDMException
	{
		if (handle == -1) throw new RDMSQLException();
		return this.errorCode;
	}

	public String getErrorInfoMsg() throws RDMException
	{
		if (handle == -1) throw new RDMSQLException();
		return this.errorMsgInfo;
	}

	/**
	 * Only resets the local warning chain; no request is sent.
	 */
	public void clearWarnings() throws RDMException
	{
		if (handle == -1) throw new RDMSQLException();
		warnings = null;
	}

	public SQLWarning getWarnings() throws RDMException
	{
		if (handle == -1) throw new RDMSQLException();
		return warnings;
	}
}
