/*
 * Holds a JDBC savepoint that is either numbered or named: the int constructor leaves name null
 * and the String constructor sets id to -1. Whether name is null decides the kind, so each public
 * getter throws for the other kind. getInternalName yields one string for either kind.
 */
package com.evnotro.rdm.jdbc;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.logging.Logger;

public class RDMSavepoint implements Savepoint {
    private Logger logger = Logger.getLogger("com.evnotro.rdm.jdbc.API");

    private static final String className = "RDMSavepoint";

    int id;

    String name;

    protected RDMSavepoint(int id) {
        this.id = id;
        this.name = null;
    }

    protected RDMSavepoint(String name) {
        // -1 only fills the unused id, since getSavepointId refuses savepoints that have a name.
        this.id = -1;
        this.name = name;
    }

    /**
     * Example: an unnamed savepoint with id 4 gives "Savepoint.4", while a named one returns its
     * name unchanged.
     */
    protected String getInternalName() {
        if (name == null) {
            return "Savepoint." + id;
        }
        return name;
    }

    @Override
    public int getSavepointId() throws SQLException {
        final String methodName = "getSavepointId";
        logger.entering(className, methodName);

        if (name != null) {
            throw createSQLException(methodName, "Accessing id of named savepoint");
        }

        logger.exiting(className, methodName, id);
        return id;
    }

    @Override
    public String getSavepointName() throws SQLException {
        final String methodName = "getSavepointName";
        logger.entering(className, methodName);

        if (name == null) {
            throw createSQLException(methodName, "Accessing name of un-named savepoint)");
        }
        logger.exiting(className, methodName, name);
        return name;
    }

    private SQLException createSQLException(String methodName, String msg)
            throws SQLException {
        SQLException ex = new SQLException(msg);
        logger.throwing(className, methodName, ex);
        return ex;
    }

}
