/*
 * Holds connection settings and opens connections either through JNDI or directly. makeConnection
 * picks the route: a non-null dataSourceName is looked up as a DataSource in a naming context, and
 * otherwise an RDMConnection is built from the RDMJDBCURL. Autocommit, isolation and the host list
 * live in that url object, while server name and port live in hostinfo, which joins the url's host
 * list only through setLocal(false). The public methods other than the constructor log entry and
 * exit on one shared logger, and failures built through the private helpers are logged before they
 * are thrown.
 */
package com.evnotro.rdm.jdbc;

import com.evnotro.rdm.util.RDMHostInfo;
import com.evnotro.rdm.util.RDMVersion;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.LinkedList;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class RDMDataSource implements DataSource
{
    /**
     * Stored and returned by its accessors only; makeConnection does not read it.
     */
    private int loginTimeout;
    private String dataSourceName;
    private String description;
    /**
     * The same object is added to the url's host list by setLocal(false), so later setServerName
     * or setPortNumber calls also change that list entry.
     */
    private RDMHostInfo hostinfo;
    /**
     * Carries autocommit, isolation and the host list, and is what the direct route passes to
     * RDMConnection.
     */
    private RDMJDBCURL url;

    protected Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");
    private static final String className = "RDMDataSource";

    public RDMDataSource() throws SQLException {
        try {
            // Any failure building the default url is rethrown as an SQLException with its
            // toString text, so the constructor has a single checked exception type.
            url = new RDMJDBCURL();
        }catch(Exception e) {
            throw new SQLException(e.toString());
        }
	dataSourceName = null;
	description = "RDM " + RDMVersion.getVersion() + " JDBC Data Source";
	loginTimeout = 0;
	hostinfo = new RDMHostInfo();
    }

    protected RDMConnection makeConnection(String methodName) throws SQLException {
	RDMConnection con = null;
	// The JNDI route casts the looked-up source's connection to RDMConnection, so a bound source
	// that returns another class fails with ClassCastException.
	if (dataSourceName != null) {
            try {
		Context ctx = new InitialContext();
		DataSource ds = (DataSource)ctx.lookup(dataSourceName);
		ctx.close();
		return (RDMConnection)ds.getConnection();
            } catch (NamingException e) {
		// Only NamingException is converted here; an SQLException from the looked-up source
		// propagates as is.
		throw createSQLException(methodName, e.toString());
            }
	}else {
            try {
                con = new RDMConnection(url);
            } catch(SQLException e) {
                // The failure is logged with logger.throwing and then rethrown unchanged.
                logger.throwing(className, methodName, e);
                throw(e);
            }
            return con;
	}
    }

    public Connection getConnection() throws SQLException {
        String methodName = "getConnection";
        logger.entering(className, methodName);
        RDMConnection conn = makeConnection(methodName);
        logger.exiting(className, methodName, conn);
        return conn;
    }
	
    public Connection getConnection(String u, String p) throws SQLException {
        String methodName = "getConnection";
        // the password is masked so it never reaches the log
        logger.entering(className, methodName, new Object[] { u, "****" });
        // TODO: what to do with the user and password???
        RDMConnection conn = makeConnection(methodName);
        logger.exiting(className, methodName, conn);
        return conn;
    }

    public int getLoginTimeout() throws SQLException {
        String methodName = "getLoginTimeout";
        logger.entering(className, methodName);
	
        logger.exiting(className, methodName, loginTimeout);
        return loginTimeout;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        String methodName = "getParentLogger";
        logger.entering(className, methodName);
        // The helper logs the exception and returns it, so this method always throws.
        throw createSQLFeatureNotSupportedException(methodName, "not supported");
    }

    public PrintWriter getLogWriter() throws SQLException {
        String methodName = "getLogWriter";
        logger.entering(className, methodName);
    
        logger.exiting(className, methodName, null);
        // Always null, since setLogWriter logs its argument but does not store it.
        return null;
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        String methodName = "isWrapperFor";
        logger.entering(className, methodName, iface);
        // True when this object is an instance of iface, for example DataSource or this class.
        boolean result = iface.isInstance(this);
        logger.exiting(className, methodName, result);
        return result;
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        String methodName = "setLoginTimeout";
        logger.entering(className, methodName, seconds);
	loginTimeout = seconds;
        logger.exiting(className, methodName);
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        String methodName = "setLogWriter";
        logger.entering(className, methodName, out);
        logger.exiting(className, methodName);
    }

    public boolean getAutoCommit() throws SQLException {
        String methodName = "getAutoCommit";
        logger.entering(className, methodName);
        boolean autocommit = url.getAutoCommit();
        logger.exiting(className, methodName, autocommit);
        return autocommit;
    }

    public void setAutoCommit(boolean flag) throws SQLException {
        String methodName = "setAutoCommit";
        logger.entering(className, methodName, flag);
        url.setAutoCommit(flag);
        logger.exiting(className, methodName);
    }

    public String getDataSourceName() throws SQLException {
        String methodName = "getDataSourceName";
        logger.entering(className, methodName);
        logger.exiting(className, methodName, dataSourceName);
        return dataSourceName;
    }

    public void setDataSourceName(String name) throws SQLException {
        String methodName = "setDataSourceName";
        logger.entering(className, methodName, name);
	dataSourceName = name;
        logger.exiting(className, methodName);
    }

    public String getDescription() throws SQLException {
        String methodName = "getDescription";
        logger.entering(className, methodName);
        logger.exiting(className, methodName, description);
        return description;
    }

    public void setDescription(String desc) throws SQLException {
        String methodName = "setDescription";
        logger.entering(className, methodName, desc);
	description = desc;
        logger.exiting(className, methodName);
    }

    public int getPortNumber() throws SQLException {
        String methodName = "getPortNumber";
        logger.entering(className, methodName);
	int port = hostinfo.port;
        logger.exiting(className, methodName, port);
        return port;
    }

    public void setPortNumber(int port) throws SQLException {
        String methodName = "setPortNumber";
        logger.entering(className, methodName, port);
	hostinfo.port = port;
        logger.exiting(className, methodName);
    }

    public String getServerName() throws SQLException {
        String methodName = "getServerName";
        logger.entering(className, methodName);
	String host = hostinfo.host;
        logger.exiting(className, methodName, host);
        return host;
    }

    public void setServerName(String name) throws SQLException {
        String methodName = "setServerName";
        logger.entering(className, methodName, name);
        hostinfo.host = name;
        logger.exiting(className, methodName);
    }

    public boolean getLocal() throws SQLException {
        String methodName = "getLocal";
        logger.entering(className, methodName);
        // Local means the url's host list is empty.
        boolean local = url.getHostList().size() == 0;
        logger.exiting(className, methodName, local);
        return local;
    }

    public void setLocal(boolean local) throws SQLException {
        String methodName = "setLocal";
        logger.entering(className, methodName, local);
        LinkedList<RDMHostInfo> hostlist = url.getHostList();

        // setLocal(true) empties the list. setLocal(false) adds hostinfo only to an empty list, so
        // with one host already present the list is left unchanged.
        if (local)
            // to make the server a local server remove all the hosts
            hostlist.clear();
        else
            // to make the server a socket server put the current (updated?!?) host into the list if
            // the hostlist is empty.
            if (hostlist.size() == 0)
                hostlist.add(hostinfo);
        logger.exiting(className, methodName);
    }
	
    public int getTransactionIsolation() throws SQLException {
        String methodName = "getTransactionIsolation";
        logger.entering(className, methodName);
        int transIsolation = url.getTransIsolation();
        logger.exiting(className, methodName, transIsolation);
        return transIsolation;
    }

    public void setTransactionIsolation(int level) throws SQLException {
        String methodName = "setTransactionIsolation";
        logger.entering(className, methodName, level);
        url.setTransIsolation(level);
        logger.exiting(className, methodName);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        String methodName = "unwrap";
        logger.entering(className, methodName, iface);
        if (!iface.isInstance(this))
            throw createSQLException(methodName, "not an instance");
        T result = iface.cast(this);
        logger.exiting(className, methodName, result);
        return result;
    }

    /**
     * Both helpers build the exception, log it with throwing under the caller's method name and
     * return it, so callers write throw and the log entry comes first.
     */
    private SQLException createSQLException(String methodName, String error) throws SQLException {
        SQLException sqlex = new SQLException(error);
        logger.throwing(className, methodName, sqlex);
        return sqlex;
    }

    private SQLFeatureNotSupportedException createSQLFeatureNotSupportedException(String methodName, String error) throws SQLFeatureNotSupportedException {
        SQLFeatureNotSupportedException sqlex = new SQLFeatureNotSupportedException(error);
        logger.throwing(className, methodName, sqlex);
        return sqlex;
    }
}
