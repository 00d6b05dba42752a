/*
 * Extends the data source to hand out pooled connections, each wrapping a fresh connection built
 * by the inherited makeConnection. Pooled connections therefore follow the same JNDI or URL route
 * as plain getConnection. Each call is traced with entry and exit records on the inherited logger.
 */
package com.evnotro.rdm.jdbc;

import java.sql.SQLException;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

public class RDMConnectionPoolDataSource extends RDMDataSource implements ConnectionPoolDataSource {
    private static final String className = "RDMConnectionPoolDataSource";

    public RDMConnectionPoolDataSource() throws SQLException {
    }

    public PooledConnection getPooledConnection() throws SQLException {
        String methodName = "getPooledConnection";
        logger.entering(className, methodName);
        RDMPooledConnection conn = new RDMPooledConnection(makeConnection(methodName));
	logger.exiting(className, methodName, conn);
        return conn;
    }

    public PooledConnection getPooledConnection(String u,String p) throws SQLException {
        String methodName = "getPooledConnection";
        // the password is masked so it never reaches the log
        logger.entering(className, methodName, new Object[] { u, "****" });
        // The user name and password are only logged; the connection comes from the data source's
        // own settings, as in the no-argument form.
        RDMPooledConnection conn = new RDMPooledConnection(makeConnection(methodName));
        logger.exiting(className, methodName, conn);
        return conn;
    }
}
