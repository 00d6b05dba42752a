/*
 * Connects the RSQL interface to a native SQL library through JNI. A static initializer loads the
 * shared libraries, either from a directory named in the driver manifest or from the system
 * library path. The constructor allocates a TFS handle, then a connection handle, sets the default
 * open mode and connects to the databases listed in the URL. Most later methods check that handle
 * is not -1, make one native call while holding this object's monitor, and turn a nonzero return
 * code into an RDMSQLException. Getters return whatever the last native call left in the instance
 * fields, and any JVM Error raised in a native call is printed and replaced by a plain
 * RDMSQLException.
 */
package com.evnotro.rdm.sql;

import com.evnotro.rdm.jdbc.RDMJDBCURL;
import com.evnotro.rdm.jdbc.RSQLErrorCode;
import com.evnotro.rdm.util.JDBCURL;
import com.evnotro.rdm.util.RDMException;
import com.evnotro.rdm.util.RDMVersion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.jar.Manifest;

/**
 * Each instance owns one TFS handle and one connection handle. After free() or a failed
 * constructor, handle is -1 and the checking methods throw.
 */
public class RSQLJNI implements RSQL
{
	
	/**
	 * This is set only after every library in the list has loaded, so a failed load leaves it
	 * false and class initialization fails.
	 */
	static boolean loadedDLL = false;
	
	// The values of these fields are set by the native code.
	long tfs_handle;
	/**
	 * The value -1 marks a freed or never-connected handle, and most public methods test for it
	 * before any native call.
	 */
	long handle;
	/**
	 * Any nonzero value is reported by transStatus() as being inside a transaction.
	 */
	short transStatus;
	/**
	 * This is reset to null by the constructor and by clearWarnings(), and getWarnings() returns
	 * it unchanged.
	 */
	SQLWarning warnings;

	private native int rdmAllocTFS (String options);
	private native int rdmAllocConn ();
	private native int rdmSqlConnect (long handle, String names);
	private native int rdmSqlDisconnect (long handle);
	private native int rdmSqlFree (long handle);

	private native int rdmSqlGetLastError (long handle);
	private native int rdmGetErrorMsg (int code);
	private native int rdmSqlSetOptions (long handle, String options);
	private native int rdmSqlSetOption (long handle, String option, String value);
	private native int rdmSqlEnd(long handle);
	private native int rdmSqlEndRollback (long handle);
	private native int rdmSqlSavepoint(long handle, String savepoint_id);
	private native int rdmSqlRollbackToSavepoint(long handle, String savepoint_id);
	private native int rdmSqlRelease(long handle, String savepoint_id);
	private native int rdmSqlTransStatus (long handle);
	private native int tfsAllocSql ();
	private native int tfsFree (long handle);
	private native int setTmpPath (String tmp_path);

	/**
	 * These are error details written through the protected setters. getErrorMsg builds its
	 * RSQLError from SQLState and errMsg.
	 */
	String SQLState;
	String errMsg;
	int errorCode;
	String errorInfoMsg;

	static
	{
		if (!loadedDLL) {
			ArrayList<String> libList = new ArrayList<String>();

			// The major version becomes the library suffix, so a major version of 15 would give
			// names such as "rdmjdbcjni-15".
			String verstr = "" + RDMVersion.getMajorVersion();
			
			// On Android each dependent library is loaded explicitly and in this order before the
			// JNI library. Elsewhere only the JNI library is listed.
			if (System.getProperty("java.runtime.name").equals("Android Runtime")) {
				libList.add("rdmpsp-" + verstr);
				libList.add("rdmenc-" + verstr);
				libList.add("rdmtransport-" + verstr);
				libList.add("rdmbase-" + verstr);
				libList.add("rdmha-" + verstr);
				libList.add("rdmhttp-" + verstr);
				libList.add("rdmtfs-" + verstr);
				libList.add("rdmddl-" + verstr);
				libList.add("rdmrdm-" + verstr);
				libList.add("rdmsbase-" + verstr);
				libList.add("rdmxml-" + verstr);
				libList.add("rdmrsql-" + verstr);
			}
			libList.add("rdmjdbcjni-" + verstr);
			
			try {

				String libraryPath = getJNILibraryPath();			
				
				for (String lib : libList) {
					// With no Jni-Path attribute, System.loadLibrary looks up the bare name on
					// java.library.path.
					if (libraryPath == null || libraryPath.isEmpty()) {
						System.loadLibrary(lib);
					} else {
						// mapLibraryName adds the platform prefix and suffix, for example
						// "librdmjdbcjni-15.so" on Linux. A separator is inserted only when the
						// path does not already end with one, so "/opt/lib" and "/opt/lib/" give
						// the same file.
						String mappedLib = System.mapLibraryName(lib);
						if (libraryPath.charAt(libraryPath.length() - 1) != File.separatorChar)
							lib = libraryPath + File.separatorChar + mappedLib;
						else
							lib = libraryPath + mappedLib;
						System.load(lib);
					}
				}
				
				loadedDLL = true;
			}
			catch(UnsatisfiedLinkError e) {
				// The message and the full library list go to stderr, then the error is rethrown
				// so loading this class fails.
				System.err.println(e.getMessage());
				System.err.println("The following shared libraries must be available to load:");
				for(String lib : libList) {
					System.err.println("  " + lib);
				}
				throw e;
			}

		}
	}
			
	/**
	 * Scans every META-INF/MANIFEST.MF visible to the class loader and reads the first one whose
	 * URL path contains "rdmjdbc". It returns null when none matches or when any IOException
	 * occurs, including one while parsing the match.
	 */
	private static Manifest findManifest() {
		Manifest mf = null;		
		try {

		        /*
		         * Find the manifest file
		         */
            		Enumeration<URL> resources = RSQLJNI.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
            		while (resources.hasMoreElements()) {
                		URL manifest_url = resources.nextElement();

		                /*
		                 * If it's not from this jdbc driver, skip it
		                 */				
                		String path = manifest_url.getPath();
				if (path.contains("rdmjdbc")) {
					try (InputStream in = manifest_url.openStream()) {
						mf = new Manifest(in);
					}
					break;
				}
	    		}
			
		} catch (IOException e) {}
		return mf;
	}
	
	/**
	 * Get the native library directory given by the "Jni-Path" attribute
	 * of the driver's manifest, if any.
	 *
	 * @return Path to the native library directory.
	 */
	private static String getJNILibraryPath() {

		Manifest mf = findManifest();

		if(mf != null) {
			// getValue returns null when the attribute is absent, and the loader then falls back
			// to System.loadLibrary.
			return mf.getMainAttributes().getValue("Jni-Path");
		}
		return null;
	}

	/**
	 * Constructor for JNI implementation of RSQL interface.
	 * <p>
	 * @param url Decoded RDM JDBC URL.
	 * @throws RDMException
	 */
	public RSQLJNI (RDMJDBCURL url) throws RDMException
	{
		// The order is: TFS allocation, SQL handle allocation (the native code sets tfs_handle and
		// handle), default open mode, then connect. A failed SQL handle allocation frees the TFS; a
		// failure after allocation frees both handles and sets handle to -1.
		try {
			
			String docroot = url.getDocroot ();
			String tfstype = url.getTfsType ();

			// On Android this can create directories and set the native temporary path before the
			// TFS is allocated.
			if (isAndroid()) {
				docroot = androidInit(url,docroot);
			}
			
			// An empty docroot falls back to the JVM working directory, and an empty tfstype falls
			// back to "default".
			if ((docroot == null) || (docroot.isEmpty ()))
				docroot = System.getProperty ("user.dir");
			if ((tfstype == null) || (tfstype.isEmpty ()))
				tfstype = "default";

			// For example, docroot "/db" with tfstype "default" gives
			// "docroot=/db;tfstype=default".
			String options = String.format ("docroot=%s;tfstype=%s",docroot,tfstype);

			int ret;
			ret = rdmAllocTFS(options);
			
			if (ret != 0) {
				throw new RDMSQLException (ret);
			}

			warnings = null;

			synchronized (this) {
				ret = tfsAllocSql ();
			}
			
			if (ret != 0) {
				tfsFree (tfs_handle);
				throw new RDMSQLException (ret);
			}

			int ret2;
			synchronized (this) {
				ret2 = rdmSqlSetOption (handle,"defaultOpenMode",url.getOpenMode ());
			}
			if (ret2 != 0) {
				synchronized (this) {
					rdmSqlFree (handle);
				}
				tfsFree (tfs_handle);
				handle = -1;
				throw new RDMSQLException (this,"rdmSqlSetOption('defaultOpenMode')");
			}

			LinkedList<String> dblist = url.getDbList ();
			String dbnamelist;
			
			// A list of "a" and "b" becomes "a;b". An empty list sends "" to rdmSqlConnect.
			if (dblist.size() > 0) {
				dbnamelist = createDbNameList(dblist);
			} else {
				dbnamelist = "";
			}

			synchronized (this) {
				ret2 = rdmSqlConnect (handle, dbnamelist);
			}
			if (ret2 != 0) {
				synchronized (this) {
					rdmSqlFree (handle);
				}
				tfsFree (tfs_handle);
				handle = -1;
				throw new RDMSQLException (this,"rdmSqlConnect()");
			}
		} catch (Error e) {
			// JNI failures such as UnsatisfiedLinkError are printed and surface only as a
			// detail-free RDMSQLException.
			throw (handleJNIError (e));
		}
	}

	private boolean isAndroid()
	{
		// This is the same runtime-name test the static initializer uses to choose the Android
		// library list.
		if (System.getProperty("java.runtime.name").equals("Android Runtime")) {
			return true;
		}
		return false;
	}
	
	/*
	 * On Android much the path that files can be located within is limited, so adjust the paths to 
	 * real app private location on the phone.
	 */
	private String androidInit(JDBCURL url, String docroot)
	{
		String appname = url.getAppName();

		// Without an app name only a null docroot gets the SD-card default. An empty docroot is
		// returned as is, and the constructor later replaces it with user.dir.
		if (appname == null || appname.isEmpty()) {
			/*
			 * If docroot hasn't been specified then default to SD card location
			 */ 
			if (docroot == null)  {
				docroot = "/sdcard/evnotro/docroot";
			}
		} else {
			
			// For an app name "com.example.app" this gives "/data/data/com.example.app/files",
			// with tmp and the default docroot beneath it.
			String app = "/data/data/" + appname + "/files";
			String tmp = app + "/tmp";
			
			/*
			 * Create the temporary directory
			 */
			(new File (tmp)).mkdirs ();
			
			/*
			 * Set the native temporary path
			 */
			setTmpPath (tmp);
			
			/*
			 * If docroot not specified then set it within the app 
			 * specific directory structure
			 */
			if (docroot == null) {
				docroot = app + "/docroot";
			}
		}
		(new File (docroot)).mkdirs ();		
	
		return docroot;
	}
	
	private String createDbNameList (LinkedList <String> dblist)
	{
		// Joins the names with ";" between them and no trailing separator.
		boolean first=true;
		StringBuilder names = new StringBuilder ();
		Iterator<String> iter = dblist.iterator ();
		while (iter.hasNext ()) {
			if (first) {
				first=false;
			} else {
				names.append (";");
			}
			names.append (iter.next ());
		}
		return names.toString ();
	}

	/**
	 * Overwrites the handle without freeing the previous one. free() and the -1 checks act on
	 * whatever value is set here.
	 */
	public void setConnHandle (long handle)
	{
		this.handle = handle;
	}

	public void setTFSHandle (long tfs_handle)
	{
		this.tfs_handle = tfs_handle;
	}

	public long getTFSHandle ()
	{
		return tfs_handle;
	}

	public long getConnHandle ()
	{
		return handle;
	}

	public void setTransStatus (short transStatus)
	{
		this.transStatus = transStatus;
	}

	/**
	 * Disconnects, frees the connection, then frees the TFS, and sets handle to -1 so a second
	 * call does nothing. Native return codes are not checked here.
	 */
	@Override
	public synchronized void free () throws RDMException
	{
		try {
			if (handle != -1) {
				synchronized (this) {
					rdmSqlDisconnect (handle);
					rdmSqlFree (handle);
				}
				tfsFree (tfs_handle);
				handle = -1;
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public RSQLStatement createStatement (boolean isCursorScrollable, boolean isCursorUpdateable) throws RDMException
	{
		// No handle check is made here. The statement keeps a reference to this object and locks
		// on it.
		return new RSQLJNIStatement (this,isCursorScrollable,isCursorUpdateable);
	}

	@Override
	public void setOptions (String options) throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				// The whole options string is passed in one native call. A -1 handle throws an
				// RDMSQLException built with no arguments.
				ret = rdmSqlSetOptions (handle,options);
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlSetOptions()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public void setOption (String option, String value) throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				ret = rdmSqlSetOption (handle,option,value);
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlSetOption()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public void setOption (String option, boolean value) throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				// Booleans are sent as the strings "true" or "false".
				ret = rdmSqlSetOption (handle, option, value ? "true" : "false");
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlSetOption()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}	
	
	@Override
	public void setOption (String option,int value) throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				// Integers are sent in decimal, so 30 becomes "30".
				ret = rdmSqlSetOption (handle, option, String.format("%d", value));
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlSetOption()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

        /**
	 * Check transaction status
	 * <p>
	 * @return True if currently in a transaction, false otherwise.
	 * @throws RDMException.
	 */
	@Override
	public boolean transStatus () throws RDMException 
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				// The return value only reports success. The state itself is read from the
				// transStatus field once the call returns 0.
				ret = rdmSqlTransStatus (handle);
			}
			if (ret == 0) {
				return (transStatus == 0) ? false : true;
			}
			throw new RDMSQLException (this,"rdmSqlTransStatus()");
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}
	
	
	@Override
	public void commit () throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				// A commit is done by ending the transaction with rdmSqlEnd, while rollback() uses
				// rdmSqlEndRollback instead.
				ret = rdmSqlEnd (handle);
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlEnd()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public void rollback () throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				ret = rdmSqlEndRollback (handle);
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlEndRollback()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}


	@Override
	public void createSavepoint (String savepoint_id) throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				// Savepoint ids are passed through unchanged. Rollback and release use the same id
				// to refer to the savepoint.
				ret = rdmSqlSavepoint (handle,savepoint_id);
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlSavepoint()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public void rollbackToSavepoint (String savepoint_id) throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				ret = rdmSqlRollbackToSavepoint (handle,savepoint_id);
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlRollbackToSavepoint()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public void releaseSavepoint (String savepoint_id) throws RDMException
	{
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				ret = rdmSqlRelease (handle,savepoint_id);
			}
			if (ret != 0) {
				throw new RDMSQLException (this,"rdmSqlRelease()");
			}
			return;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public RSQLError getErrorMsg (int code) throws RDMException
	{
		try {
			// Unlike the other methods, this one needs no open handle and takes no lock. A nonzero
			// result yields null instead of an exception.
			if (rdmGetErrorMsg (code) != 0) {
				return null;
			}
			// SQLState and errMsg are read right after the native call that fills them, and the
			// first RSQLError argument is always empty.
			return new RSQLError ("",SQLState,errMsg);
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	@Override
	public int getLastError () throws RDMException
	{	
		try {
			if (handle == -1) {
				throw new RDMSQLException();
			}
			int ret;
			synchronized (this) {
				ret = rdmSqlGetLastError (handle);
			}
			if ((ret != 0) && (ret != RSQLErrorCode.sTRUNCATE)) { // don't treat a truncation as an error
				throw new RDMSQLException (ret);
			}
			// The result comes from the errorCode field, not from ret. A truncation code still
			// returns normally.
			return errorCode;
		}
		catch (Error e) {
			throw (handleJNIError (e));
		}
	}

	protected void setErrorCode (int errorCode)
	{
		this.errorCode = errorCode;
	}

	@Override
	public int getErrorCode () throws RDMException
	{
		// Reads the stored field without calling native code.
		if (handle == -1) {
			throw new RDMSQLException();
		}
		return errorCode;
	}

	@Override
	public String getErrorInfoMsg () throws RDMException
	{
		if (handle == -1) {
			throw new RDMSQLException();
		}
		return errorInfoMsg;
	}

	protected void setSQLState (String SQLState)
	{
		this.SQLState = SQLState;
	}

	protected void setErrMsg (String errMsg)
	{
		this.errMsg = errMsg;
	}

	protected void setErrorInfoMsg (String errorInfoMsg)
	{
		this.errorInfoMsg = errorInfoMsg;		
	}
	
	/**
	 * The original Error is only printed to stderr. The returned exception carries none of its
	 * details.
	 */
	private RDMException handleJNIError (Error e)
	{
		e.printStackTrace (System.err);
		return new RDMSQLException ();
	}

	@Override
	public void clearWarnings () throws RDMException
	{
		if (handle == -1) {
			throw new RDMSQLException();
		}
		// Only the Java-side field is cleared, and no native call is made.
		warnings = null;
	}
	@Override
	public SQLWarning getWarnings () throws RDMException
	{
		if (handle == -1) {
			throw new RDMSQLException();
		}
		return warnings;
	}

}
